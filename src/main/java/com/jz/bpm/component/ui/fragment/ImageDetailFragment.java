/*
 * Fragment type with no members of its own; all behaviour comes from JZBaseViewFragment.
 */
package com.jz.bpm.component.ui.fragment;

import com.jz.bpm.common.base.fragment.JZBaseViewFragment;

public class ImageDetailFragment extends JZBaseViewFragment {

}
