/*
 * Feeds a list of BookModel entries into a ListView, showing each entry's name, summary and cover
 * image. The adapter keeps the caller's list reference rather than a copy. Its owner changes that
 * list in place and then calls notifyDataSetChanged to refresh the rows.
 */
package cn.net.valnoza.study.units.user_ebook.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.valnoza.study.R;
import cn.net.valnoza.study.SkbApp;
import cn.net.valnoza.study.units.user_ebook.model.BookModel;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class EBookAdapter extends BaseAdapter{
        Context context;
        /**
         * The same object the owning activity fills. Replacing the activity's list variable would
         * not reach this field.
         */
        List<BookModel> list;

        public EBookAdapter(Context context, List<BookModel> list) {
            this.context = context;
            this.list = list;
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
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final View view= LayoutInflater.from(context).inflate(R.layout.item_book_list,null);
            ImageView ivImg = view.findViewById(R.id.iv);
            TextView tv_title = view.findViewById(R.id.tv_title);
            TextView tv_desc = view.findViewById(R.id.tv_desc);
            tv_title.setText(list.get(position).getName());
            tv_desc.setText(list.get(position).getSummary());
            Glide.with(SkbApp.getmContext()).load(list.get(position).getImg()).apply(new RequestOptions()).into(ivImg);
            return view;
        }


}
