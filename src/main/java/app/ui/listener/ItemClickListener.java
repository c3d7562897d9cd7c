package app.ui.listener;

import android.view.View;

/**
 * Turns a View click into a callback carrying the position fixed at construction, so one callback
 * can serve many items.
 */
public final class ItemClickListener implements View.OnClickListener{
    public interface OnItemClickCallback{
        void onItemClick(int position, View view);
    }

    public final int position;
    public final OnItemClickCallback listener;

    public ItemClickListener(OnItemClickCallback listener, int position){
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        listener.onItemClick(position, v);
    }
}
