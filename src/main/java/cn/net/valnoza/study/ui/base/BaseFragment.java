package cn.net.valnoza.study.ui.base;

import android.support.v4.app.Fragment;

/**
 * A page part that is not a unit of its own.
 */
public abstract class BaseFragment extends Fragment {
}
