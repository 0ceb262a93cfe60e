/*
 * Keeps a MessageDeleteActivity's selection in step with one message row's checkbox and refreshes
 * the count on the delete button.
 */
package com.cyvovik.widget;

import android.widget.CompoundButton;

final class MessageCheckListener implements
		CompoundButton.OnCheckedChangeListener {
	final MessageItemView owner;

	MessageCheckListener(MessageItemView messageItemView) {
		owner = messageItemView;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		// Any manual toggle cancels select-all: selectedCount is set to 1 so that the label below
		// counts the selected map rather than the whole list.
		if (owner.deleteActivity.selectAllBox.isChecked()) {
			owner.deleteActivity.selectedCount = 1;
			owner.deleteActivity.selectAllBox.setChecked(false);
		}
		if (isChecked) {
			owner.deleteActivity.selectedMessages.put(
					owner.messBean.getId(), owner.messBean);
		} else {
			owner.deleteActivity.selectedMessages
					.remove(owner.messBean.getId());
		}
		// When selectedCount is 0, the label counts every displayed message, so 12 displayed rows
		// give "删除(12)"; otherwise it shows the size of selectedMessages.
		if (owner.deleteActivity.selectedCount == 0) {
			owner.deleteActivity.confirmDeleteView.setText("删除("
					+ owner.deleteActivity.displayedMessages.size() + ")");
		} else {
			owner.deleteActivity.confirmDeleteView.setText("删除("
					+ owner.deleteActivity.selectedMessages.size() + ")");
		}
	}

}
