package com.welvarex.mobileapp.bansalshopping.fragment;

import android.support.v4.app.Fragment;

/**
 * The support Fragment that every screen of the app extends.
 */
public class BaseFragment extends Fragment {
}
