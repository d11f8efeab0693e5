/*
 * Adds to ExpandableListView only an interface for adapters of pinned group headers; the view
 * behaves like its parent, and with only the Context constructor it cannot be inflated from XML.
 */
package com.privotra.clean.view;

import android.content.Context;
import android.view.View;
import android.widget.ExpandableListView;

/**
 * An ExpandableListView whose adapter can pin a group header.
 */
public class PinnedHeaderExpandableListView extends ExpandableListView {

	public interface PinnedHeaderAdapter {
		int getPinnedHeaderState(int groupPosition, int firstVisibleItemPosition);

		void configurePinnedHeader(View header, int position);

		boolean getIsHaveHeader(int position);

		void configureheaderBtn();

		void configureheaderCheckBox();
	}

	public PinnedHeaderExpandableListView(Context context) {
		super(context);
	}
}
