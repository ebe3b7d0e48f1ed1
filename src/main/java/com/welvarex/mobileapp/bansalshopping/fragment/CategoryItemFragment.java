package com.welvarex.mobileapp.bansalshopping.fragment;

/**
 * Its class name names the back-stack entries of the item lists.
 */
public class CategoryItemFragment extends BaseFragment {
}
