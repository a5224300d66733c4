/*
 * Builds the child-course list of one package and decides, per child, a status code and label from
 * the shared p.course, p.user.virtual_goods and p.user.qualification stores. newInstance packs
 * unitKey, no and areaList into arguments, onCreate reads them back, and onCreateView inflates
 * once and then runs initView, which reads the click command from areaList and calls refreshList.
 * refreshList rebuilds courseBeanList in place and hands it to the adapter. checkQualification
 * follows a course's associated_no chain until it reaches a free or product entry.
 */
package cn.net.valnoza.study.units.user_course.page;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.valnoza.study.R;
import cn.net.valnoza.study.model.CourseBean;
import cn.net.valnoza.study.ui.fragment.ShoppingGuideWebviewFragment;
import cn.net.valnoza.study.units.user_course_center.adapter.UserCourseCenterAdapter;
import cn.net.valnoza.study.utils.CommonUtil;
import cn.net.valnoza.study.utils.DensityUtil;
import cn.net.valnoza.study.utils.JsonUtil;
import cn.net.valnoza.study.utils.LogUtil;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.SpaceDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the child courses of one package, with a status and label for each child worked out from
 * the user's virtual goods and qualifications. no is the package no in p.course, and areaList
 * holds the cmd_click used to open a course.
 */
public class PackageCourseForScFragment extends ShoppingGuideWebviewFragment implements RecyclerArrayAdapter.OnItemClickListener {
	private static final String ARG_PARAM1 = "param1";
	private static final String ARG_PARAM2 = "param2";
	private static final String ARG_PARAM3 = "param3";

	private String unitKey;
	private String no;
	private String areaList;
	private View view;
	/**
	 * Click command read from areaList in initView; cmdParam is rewritten on every row click.
	 */
	String cmdType;
	String cmdParam;
	private UserCourseCenterAdapter adapter;

	private List<CourseBean> courseBeanList;
	@BindView(R.id.erv_live)
	EasyRecyclerView ervCourse;
	private UserCourseShoppingGuideActivity activity;

	public PackageCourseForScFragment() {
		// Required empty public constructor
	}

	/**
	 * The three values are stored under param1, param2 and param3 in the fragment arguments, which
	 * onCreate reads back, so they outlive a recreated fragment.
	 */
	public static PackageCourseForScFragment newInstance(String unitKey, String no, String areaList) {
		PackageCourseForScFragment fragment = new PackageCourseForScFragment();
		Bundle args = new Bundle();
		args.putString(ARG_PARAM1, unitKey);
		args.putString(ARG_PARAM2, no);
		args.putString(ARG_PARAM3, areaList);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			unitKey = getArguments().getString(ARG_PARAM1);
			no = getArguments().getString(ARG_PARAM2);
			areaList = getArguments().getString(ARG_PARAM3);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated view is kept across view re-creation, so initView and refreshList run only
		// on the first pass.
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_package_course, null);
			ButterKnife.bind(this, view);
			initData();
			initView();
		} else {
			if (view.getParent() != null) {
				LogUtil.e("loadingPage已经不为空了: parent: " + view.getParent().getClass().getSimpleName());
			}
			// A kept view may still sit in its old parent, and a view can have only one parent, so
			// it is detached before being returned.
			CommonUtil.removeSelfFromParent(view);
		}
		return view;
	}

	private void initView() {
		JSONObject jsonObjectCmdClick = JsonUtil.toJSONObject(areaList);
		cmdType = JsonUtil.getJsonData(jsonObjectCmdClick, "cmd_click.cmdType");
		cmdParam = JsonUtil.getJsonData(jsonObjectCmdClick, "cmd_click.param");

		courseBeanList = new ArrayList<>();
		ervCourse.setLayoutManager(new LinearLayoutManager(getActivity()));
		ervCourse.addItemDecoration(new SpaceDecoration(DensityUtil.dp2px(getActivity(), 12)));
		adapter = new UserCourseCenterAdapter(getActivity(), courseBeanList);
		ervCourse.setAdapter(adapter);
		adapter.setOnItemClickListener(new UserCourseCenterAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				CourseBean courseBean = courseBeanList.get(position);
				// The new no is stored back into cmdParam, so later clicks start from the last
				// updated param.
				cmdParam = Pdu.dp.updateNode(cmdParam, "options.constructParam.no", courseBean.no);
				Pdu.cmd.run(getActivity(), cmdType, cmdParam);
			}
		});
		// Builds the list right away, so no and areaList from onCreate must already be set.
		refreshList();
	}

	private void initData() {

	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The host must be a UserCourseShoppingGuideActivity; any other context makes this cast
		// throw ClassCastException.
		activity = ((UserCourseShoppingGuideActivity) context);
	}

	public void refreshList() {
		Log.e("ok", "areaList = " + areaList);
		JSONObject pCourseJsonObject = Pdu.dp.getJsonObject("p.course");

		// Looks the package up by no in p.course; its child list gives the keys of the rows built
		// below.
		JSONObject jsonObjectParent = pCourseJsonObject.getJSONObject(no);
		CourseBean courseBeanParent = JsonUtil.toJSONObject(jsonObjectParent, CourseBean.class);
		List<String> child = courseBeanParent.child;
		courseBeanList.clear();
		// Read once and shared by every child's ownership check in the loop.
		JSONObject pVirtualGoodsJsonObject = Pdu.dp.getJsonObject("p.user.virtual_goods");
		if (child != null && child.size() > 0) {
			for (int i = 0; i < child.size(); i++) {
				JSONObject jsonObjectChild = pCourseJsonObject.getJSONObject(child.get(i));
				CourseBean courseBeanChild = JsonUtil.toJSONObject(jsonObjectChild, CourseBean.class);

				// Status 1 shows a price, 2 and 4 show fixed labels, and 3 shows identity_name
				// plus a suffix; a usability outside these three cases keeps the parsed status,
				// and a null usability throws NullPointerException in this String switch.
				switch (courseBeanChild.usability) {
					case "free":
						if (checkVirtualGoods(pVirtualGoodsJsonObject, "course", courseBeanChild.no)) {
							courseBeanChild.status = 4;
							courseBeanChild.statusText = "开始学习";
						} else {
							courseBeanChild.status = 2;
							courseBeanChild.statusText = "免费";
						}
						break;
					case "identity":
						// An identity course reaches status 4 only when it is both qualified and
						// listed in virtual_goods.course; every other path gives status 3 with the
						// same label.
						if (!checkQualification(pCourseJsonObject, "course", courseBeanChild.no)) {
							courseBeanChild.status = 3;
							courseBeanChild.statusText = courseBeanChild.identity_name + "可用";
						} else {
							if (checkVirtualGoods(pVirtualGoodsJsonObject, "course", courseBeanChild.no)) {
								courseBeanChild.status = 4;
								courseBeanChild.statusText = "开始学习";
							} else {
								courseBeanChild.status = 3;
								courseBeanChild.statusText = courseBeanChild.identity_name + "可用";
							}
						}
						break;
					case "product":
						if (!checkQualification(pCourseJsonObject, "course", courseBeanChild.no)) {
							courseBeanChild.status = 1;
							// Shows the amount of the first case_list entry marked defaultX, e.g.
							// amount 99 gives "￥99"; if no entry is marked, statusText keeps its
							// parsed value.
							for (int j = 0; j < courseBeanChild.case_list.size(); j++) {
								CourseBean.CaseListBean caseListBean = courseBeanChild.case_list.get(j);
								if (caseListBean.defaultX) {
									courseBeanChild.statusText = "￥" + caseListBean.amount;
									break;
								}
							}
						} else {
							// A qualified product course gets status 4 without any ownership
							// check.
							courseBeanChild.status = 4;
							courseBeanChild.statusText = "开始学习";
						}
						break;
				}
				courseBeanList.add(courseBeanChild);
			}
		}
		adapter.setData(courseBeanList);
	}


	/**
	 * Returns true only when pVirtualGoodsJsonObject holds an array under category that contains
	 * no, and false when that array is missing. contains compares with equals, so a numeric 12 in
	 * the array does not match the string "12".
	 */
	public static boolean checkVirtualGoods(JSONObject pVirtualGoodsJsonObject, String category, String no) {
		boolean owned = false;
		JSONArray jsonArrayVirtualGoods = pVirtualGoodsJsonObject.getJSONArray(category);
		if (jsonArrayVirtualGoods != null) {
			owned = jsonArrayVirtualGoods.contains(no);
		}
		return owned;
	}

	/**
	 * Resolves access from the course's usability in p.course: free is always qualified, product
	 * needs no in p.user.qualification under category, identity and course recurse on
	 * associated_no with usability as the new category, and anything else is false. Example:
	 * course A with usability identity and associated_no X, where X is a product, resolves to
	 * whether qualification.identity contains "X".
	 */
	public boolean checkQualification(JSONObject pCourseJsonObject, String category, String no) {
		boolean qualified = false;
		JSONObject pQualificationJsonObject = Pdu.dp.getJsonObject("p.user.qualification");

		// Both values are read by dotted path under no, e.g. no "A" reads A.usability and
		// A.associated_no.
		String usability = JsonUtil.getJsonData(pCourseJsonObject, no + ".usability");
		String associated_no = JsonUtil.getJsonData(pCourseJsonObject, no + ".associated_no");

		switch (usability) {
			case "free":
				qualified = true;
				break;
			case "product":
				// With no qualification object, or no array for the category, product access
				// stays false.
				if (pQualificationJsonObject != null && pQualificationJsonObject.getJSONArray(category) != null) {
					qualified = pQualificationJsonObject.getJSONArray(category).contains(no);
				}
				break;
			case "identity":
			case "course":
				// The category passed on is the usability just read, and it only takes effect once
				// the chain reaches a product entry.
				qualified = checkQualification(pCourseJsonObject, usability, associated_no);
				break;
			default:
				break;
		}
		return qualified;
	}

	@Override
	public void onItemClick(int position) {

	}


}
