/*
 * Feeds a list of ArticleItem objects to a list view, showing each item's title and description in
 * a two-line row.
 */
package ebook.generico.reader.dos.esp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public final class ArticleAdapter extends BaseAdapter
{
    private LayoutInflater inflater;
    /**
     * Held by reference as passed in, so later changes to the caller's list appear on the next
     * refresh. Every element must be an ArticleItem, or the cast in getView fails.
     */
    private List items;


    public ArticleAdapter(Context context, List articleList)
    {
        inflater = LayoutInflater.from(context);
        items = articleList;
    }


    @Override
    public final int getCount()
    {
        return items.size();
    }


    @Override
    public final Object getItem(int position)
    {
        return items.get(position);
    }


    @Override
    public final long getItemId(int position)
    {
        // The position doubles as the id, so an item's id changes if the list is reordered.
        return position;
    }


    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        // convertView is not used, so each call inflates a fresh row and builds a new holder for
        // it.
        View view = inflater.inflate(R.layout.title_row, null);
        final TitleViewHolder holder = new TitleViewHolder();
        holder.titleView = view.findViewById(R.id.text1);
        holder.subtitleView = view.findViewById(R.id.text2);
        view.setTag(holder);

        final ArticleItem item = (ArticleItem) items.get(position);
        holder.titleView.setText(item.getTitle());
        holder.subtitleView.setText(item.getDescription());

        return view;
    }
}
