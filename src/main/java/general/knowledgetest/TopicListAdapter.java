/*
 * Feeds an ExpandableListView with group titles and, for each group, the child titles found in the
 * children map under the group's title. A row view inflates list_group or list_item only when no
 * recycled view is passed in, then sets its text. Group rows also show an up or down arrow that
 * follows the expanded state, and the arrow is hidden for groups with no children. Ids are plain
 * positions, and hasStableIds reports false.
 */
package general.knowledgetest;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

public final class TopicListAdapter extends BaseExpandableListAdapter {

	private static final int[] EMPTY_STATE = new int[0];
	private static final int[] STATE_EXPANDED = new int[]{android.R.attr.state_expanded};
	private static final int[][] INDICATOR_STATES = new int[][]{EMPTY_STATE, STATE_EXPANDED};

	private Context context;
	private List<String> groups; // header titles
	// child items by title
	private HashMap<String, List<String>> children;

	/**
	 * Stores the caller's list and map as they are, so every title in groups needs an entry in
	 * children, even an empty list. Otherwise getChild and getChildrenCount fail on null.
	 */
	public TopicListAdapter(Context context, List<String> groups, HashMap<String, List<String>> children) {
		this.context = context;
		this.groups = groups;
		this.children = children;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return this.children.get(this.groups.get(groupPosition)).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// A child's id is its position within its group, so the same ids repeat in every group.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

		final String childText = (String) getChild(groupPosition, childPosition);

		// Inflates a new row only when the list has no recycled view to reuse.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.list_item, null);
		}

		TextView txtListChild = convertView.findViewById(R.id.lblListItem);

		txtListChild.setText(childText);
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return this.children.get(this.groups.get(groupPosition)).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return this.groups.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return this.groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		// TopicWiseActivity's group click handler relies on this id being equal to the group's
		// position.
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		String headerTitle = (String) getGroup(groupPosition);

		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.list_group, null);
		}

		TextView lblListHeader = convertView.findViewById(R.id.lblListHeader);
		lblListHeader.setTypeface(null, Typeface.BOLD);
		lblListHeader.setText(headerTitle);


		ImageView groupIndicatorImageView = convertView.findViewById(R.id.group_indicator);

		// INVISIBLE keeps the indicator's space, so headers stay aligned whether or not a group
		// has children.
		if (getChildrenCount(groupPosition) == 0) {
			groupIndicatorImageView.setVisibility(View.INVISIBLE);
		} else {
			groupIndicatorImageView.setVisibility(View.VISIBLE);
			groupIndicatorImageView.setImageResource(isExpanded ? R.drawable.arrow_up : R.drawable.arrow_down);
		}

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
