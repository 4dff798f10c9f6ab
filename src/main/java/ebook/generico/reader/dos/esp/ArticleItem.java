/*
 * Plain holder for one item that RssFeedHandler reads from the chapter feed; the index shows title
 * and description in each row. Every field starts null and changes only through its setter.
 */
package ebook.generico.reader.dos.esp;

/**
 * One item of the chapter list: file holds the chapter's index as a decimal string.
 */
public final class ArticleItem
{
    private String title;
    private String description;
    private String file;

    public final String getTitle()
    {
        return title;
    }

    public final void setTitle(String title)
    {
        this.title = title;
    }

    public final String getDescription()
    {
        return description;
    }

    public final void setDescription(String description)
    {
        this.description = description;
    }

    public final String getFile()
    {
        return file;
    }

    public final void setFile(String file)
    {
        this.file = file;
    }
}
