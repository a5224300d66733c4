package cn.net.valnoza.study.ui.fragment;

import android.support.v4.app.Fragment;

/**
 * Base of the tabs of a shopping guide page (a course or question set that the user does not own
 * yet).
 */
public class ShoppingGuideWebviewFragment extends Fragment {
}
