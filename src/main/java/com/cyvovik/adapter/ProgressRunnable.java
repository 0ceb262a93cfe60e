/*
 * Runs one wheel animation on a background thread for MealListAdapter.startProgress, stepping
 * MealViews.clickCount toward max every 5 ms and posting the percentage text through the adapter's
 * handler. target is the percentage and max the step count, at 3.61 steps per percent. The first
 * run after the adapter is built only posts the final text.
 */
package com.cyvovik.adapter;

final class ProgressRunnable implements Runnable {
	final MealListAdapter adapter;
	private final boolean animate;
	private final String text;
	private final int target;
	private final int max;

	ProgressRunnable(MealListAdapter adapter, boolean animate, String text, int target, int max) {
		this.adapter = adapter;
		this.animate = animate;
		this.text = text;
		this.target = target;
		this.max = max;
	}

	@Override
	public final void run() {

		if (adapter.running) {
			adapter.running = false;
			if (animate) {
				new MessageSenderThread(adapter, adapter.handler, text).start();
			}
		} else {
			if (animate && 0 == target) {
				// 目标为0时直接显示文字，不播放进度
				new MessageSenderThread(adapter, adapter.handler, text).start();
				MealViews.allButton.setClickable(true);
				MealViews.freeButton.setClickable(true);
				MealViews.totalButton.setClickable(true);
			} else {
				while (MealViews.clickCount < max) {
					MealViews.clickCount++;
					// At step 181 the text is 50, since 181 / 3.61 is about 50.1; steps whose
					// percentage exceeds target move the wheel without new text.
					if ((int) (MealViews.clickCount / 3.61) <= target) {
						if (animate) {

							new MessageSenderThread(adapter, adapter.handler, String.valueOf((int)(MealViews.clickCount / 3.61))).start();
							if (MealViews.clickCount >= max) {
								new MessageSenderThread(adapter, adapter.handler, text).start();
							}
						}

					}
					MealViews.progressWheel.setProgress(MealViews.clickCount);
					try {
						Thread.sleep(5);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}

				MealViews.allButton.setClickable(true);
				MealViews.freeButton.setClickable(true);
				MealViews.totalButton.setClickable(true);

			}
		}
	}
}
