/*
 * One pager page that lists home blocks in a vertical RecyclerView. onCreate reads blocks_config
 * (ARG_PARAM1) and the subject key (ARG_PARAM2) from the arguments, and onCreateView only inflates
 * and finds the list. onActivityCreated chooses a block list from Pdu.dp, preferring the current
 * subject group's list and falling back to the shared one. It maps that list to HomeBlockBean and
 * builds a HomeAdapter with the subject and config.
 */
package cn.net.valnoza.study.units.home.page;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.net.valnoza.study.R;
import cn.net.valnoza.study.ui.base.BaseFragment;
import cn.net.valnoza.study.units.home.adapter.HomeAdapter;
import cn.net.valnoza.study.units.home.model.HomeBlockBean;
import cn.net.valnoza.study.utils.JsonUtil;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;

import java.util.List;

public class HomeListFragment extends BaseFragment {
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";

    private Activity activity;
    private String blocks_config;
    private String subjectKey;

    private RecyclerView recyclerView;
    private View view;
    private HomeAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, both fields stay null and reach the adapter as null.
        if (getArguments() != null) {
            blocks_config = getArguments().getString(ARG_PARAM1);
            subjectKey = getArguments().getString(ARG_PARAM2);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_recyclerview_zjt, null);

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        activity = getActivity();

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        String subjgroup = Pdu.dp.get("p.user.setting.subjectgroup");
        // The key is built by concatenation: group g1 gives c.other.block_list_sg.g1, and a null
        // group gives c.other.block_list_sg.null.
        JSONArray array = Pdu.dp.getJsonArray("c.other.block_list_sg." + subjgroup);
        // 没有科目组专属的配置时使用通用配置
        if (array == null || array.size() == 0) {
            array = Pdu.dp.getJsonArray("c.other.block_list");
        }
        // The array is serialized and parsed again so each entry becomes a HomeBlockBean, whose
        // blockID decides its row type.
        List<HomeBlockBean> homeBlockBeanList = JsonUtil.toJSONArray(array.toJSONString(), HomeBlockBean.class);

        if (adapter == null) {
            adapter = new HomeAdapter(homeBlockBeanList, activity,  recyclerView);
            // The subject and config are set before the adapter is attached to the list.
            adapter.setSubject(subjectKey);
            adapter.setConfig(blocks_config);
            recyclerView.setAdapter(adapter);
        }
    }

}
