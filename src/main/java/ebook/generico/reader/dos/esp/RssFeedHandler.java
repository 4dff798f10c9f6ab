/*
 * SAX handler that turns an RSS-style feed into a list of ArticleItem objects. startDocument
 * creates the list, and startElement clears the text buffer and opens a new item at each item tag.
 * characters collects text only while inside an item or a channel-level title. endElement copies
 * the trimmed buffer into the current item's title, description or file, and adds the item when
 * its end tag arrives. getItems returns null until startDocument has run.
 */
package ebook.generico.reader.dos.esp;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public final class RssFeedHandler extends DefaultHandler
{
    // Article being read and the list of articles read so far
    private ArticleItem currentItem;
    /**
     * Created fresh in startDocument, so parsing a second document with the same handler replaces
     * the earlier list.
     */
    private List items;

    // Character buffer that collects chunks of the XML content for later use.
    private StringBuffer buffer = new StringBuffer();

    // State keeping variables
    private boolean inItem = false;
    /**
     * Set only for a title outside any item; that text is buffered and then discarded when the
     * title ends.
     */
    private boolean inTitle = false;


    @Override
    public final void characters(char[] ch, int start, int length)
    {
        // Text outside items and outside a channel-level title is dropped, such as a channel link
        // or description.
        if ((inItem) || (inTitle))
        {
            buffer.append(ch, start, length);
        }
    }


    @Override
    public final void endDocument()
    {
    }


    @Override
    public final void endElement(String uri, String localName, String qName)
    {
        // End of an item: store it
        if (localName.equals("item"))
        {
            inItem = false;
            // The item is added as it stands; any field whose end tag did not appear inside the
            // item is never set on it.
            items.add(currentItem);
        }

        if (localName.equals("title"))
        {
            if (inItem)
            {
                currentItem.setTitle(buffer.toString().trim());
                // Clearing after each field keeps its text out of the next field.
                buffer.setLength(0);
            }
            else
            {
                buffer.setLength(0);
                inTitle = false;
            }
        }
        else if (localName.equals("description"))
        {
            if (inItem)
            {
                currentItem.setDescription(buffer.toString().trim());
                buffer.setLength(0);
            }
        }
        else if (localName.equals("file"))
        {
            if (inItem)
            {
                currentItem.setFile(buffer.toString().trim());
                buffer.setLength(0);
            }
        }
}


    /**
     * Returns the list built during parsing, not a copy.
     */
    public final List getItems()
    {
        return items;
    }


    @Override
    public final void startDocument()
    {
        items = new ArrayList();
    }


    @Override
    public final void startElement(String uri, String localName, String name, Attributes attributes)
    {
        // Text of an earlier element, such as an item's link, must not reach the next field.
        buffer.setLength(0);

        // Element names are matched on localName, which the SAX standard fills only when the
        // parser is namespace aware.
        if (localName.equals("item"))
        {
            inItem = true;
            currentItem = new ArticleItem();
        }


        if (localName.equals("title"))
        {
            if (!inItem)
            {
                inTitle = true;
            }
        }
        else if (localName.equals("description"))
        {
            if (!inItem)
            {
            }
        }
        else if (localName.equals("file"))
        {
            if (!inItem)
            {
            }
        }
}
}
