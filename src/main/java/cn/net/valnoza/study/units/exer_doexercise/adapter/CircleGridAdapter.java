/*
 * Adapts the caller's list of attached media to a grid. getCount adds one trailing "add" cell
 * while the list holds fewer than max items. getView treats index list.size() as that cell and
 * every other index as a media bean loaded by Glide. All taps are forwarded to the MyClick set
 * through setClick. The list is held by reference, so the owner changes it and then notifies the
 * adapter.
 */
package cn.net.valnoza.study.units.exer_doexercise.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.net.valnoza.study.R;
import cn.net.valnoza.study.units.exer_doexercise.model.ImageBean;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * The pictures and videos of an answer in a grid, each with a remove badge (videos with a play
 * badge), and after them an "add" cell while fewer than max are held.
 */
public class CircleGridAdapter extends BaseAdapter {
    List<ImageBean> list;
    Activity activity;
    int max;
    MyClick click;

    public CircleGridAdapter(List<ImageBean> list, Activity activity, int max) {
        this.list = list;
        this.activity = activity;
        this.max = max;
    }

    @Override
    public int getCount() {
        // With max 9 and 3 items the count is 4 and index 3 is the add cell. With 9 items the
        // count is 9 and there is no add cell. With more than max items every item is still shown.
        return list.size() < max ? list.size() + 1 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // The trailing add cell has no bean behind it.
        return position < list.size() ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so every call inflates a fresh cell and reloads its image.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_circle_pic, parent, false);
        ImageView imgPic = view.findViewById(R.id.img_pic);
        ImageView imgRemove = view.findViewById(R.id.img_remove);
        ImageView imgPlay = view.findViewById(R.id.img_play);
        // This index is only requested while list.size() is below max, because only then does
        // getCount include it.
        if (position == list.size()) {
            imgPic.setImageResource(R.drawable.subjective_add_pic);
            imgRemove.setVisibility(View.GONE);
            imgPlay.setVisibility(View.GONE);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // click is read at tap time, so setClick may run after the adapter is
                    // attached, but it must run before the first tap.
                    click.onAddClick(position);
                }
            });
            return view;
        }
        final ImageBean bean = list.get(position);
        // Type 2 marks a video, which gets the play badge.
        imgPlay.setVisibility(bean.type == 2 ? View.VISIBLE : View.GONE);
        Glide.with(activity).load(bean.url).into(imgPic);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured when the cell was bound. After a removal, the
                // adapter must be notified so the cells rebind with their new positions.
                click.onPicClick(bean.type, position);
            }
        });
        imgRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.onRemoveClick(position);
            }
        });
        return view;
    }

    public void setClick(MyClick click) {
        this.click = click;
    }

    public interface MyClick {
        void onPicClick(int type, int position);

        void onRemoveClick(int position);

        void onAddClick(int position);
    }
}
