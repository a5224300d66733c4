/*
 * Shows a grid of image thumbnails from a list of ImageBean entries, each a square of the side
 * length given at construction, loaded by URL with Glide. Entries whose type is 2 also get a play
 * icon over the thumbnail. Every call to getView builds a fresh cell and routes taps to the
 * MyClick callback with that entry's url and type. setClick must be called before any cell is
 * tapped, and setList swaps the data and redraws the grid.
 */
package cn.net.valnoza.study.units.user_subjective.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.net.valnoza.study.R;
import cn.net.valnoza.study.units.exer_doexercise.model.ImageBean;

import com.bumptech.glide.Glide;

import java.util.List;

public class GridImgAdapter extends BaseAdapter {
    /**
     * Backing data; getCount and getItem read it directly, so it must not be null when the grid
     * asks for cells.
     */
    List<ImageBean> list;
    Context context;
    /**
     * Tap receiver set through setClick; each cell's listener reads this field when tapped, not
     * when the cell is built.
     */
    MyClick click;
    /**
     * Side length in pixels applied to both width and height of every thumbnail, which keeps each
     * cell square.
     */
    int width;

    public GridImgAdapter(List<ImageBean> list, Context context, int width) {
        this.list = list;
        this.context = context;
        this.width = width;
    }

    public void setList(List<ImageBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order rather than the entries
        // themselves.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A new cell is inflated on every call and convertView is not reused.
        View view = LayoutInflater.from(context).inflate(R.layout.item_circle_pic, null);
        ImageView imgPic = view.findViewById(R.id.img_pic);
        ImageView imgRemove = view.findViewById(R.id.img_remove);
        ImageView imgPlay = view.findViewById(R.id.img_play);
        imgPlay.setVisibility(View.GONE);
        // The remove icon stays hidden in this grid; only the play icon can become visible,
        // further down.
        imgRemove.setVisibility(View.GONE);

        // The cast requires img_pic to sit inside a FrameLayout in item_circle_pic.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imgPic.getLayoutParams();
        layoutParams.width = layoutParams.height = width;
        imgPic.setLayoutParams(layoutParams);

        // Type 2 entries get the play overlay, and every other type hides it.
        if (list.get(position).type == 2) {
            imgPlay.setVisibility(View.VISIBLE);
        } else {
            imgPlay.setVisibility(View.GONE);
        }

        Glide.with(context).load(list.get(position).url)
                .into(imgPic);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is final, so each listener reports the entry that was at this index
                // when the cell was built.
                click.onPicClick(list.get(position).url, list.get(position).type);
            }
        });
        return view;
    }

    public interface MyClick {
        void onPicClick(String url, int type);
    }

    public void setClick(MyClick click) {
        this.click = click;
    }
}
