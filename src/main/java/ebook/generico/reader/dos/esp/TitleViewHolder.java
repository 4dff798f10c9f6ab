/*
 * Plain holder for a row's title and subtitle views, stored as the row view's tag by
 * ArticleAdapter.
 */
package ebook.generico.reader.dos.esp;

import android.widget.TextView;

final class TitleViewHolder
{
    TextView subtitleView;
    TextView titleView;

    TitleViewHolder()
    {
    }
}
