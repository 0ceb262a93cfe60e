/*
 * Waits two minutes, then posts the service's net, traffic and sum tasks to their handlers in that
 * order; an interrupt during the wait posts none of them.
 */
package com.cyvovik.gprspush;

final class RefreshThread extends Thread {
	final TrafficService service;

	RefreshThread(TrafficService service) {
		this.service = service;
	}

	@Override
	public final void run() {
		try {
			sleep(120000); // 等待2分钟后刷新
			service.netHandler.post(service.netTask);
			service.trafficHandler.post(service.trafficTask);
			service.phoneStateHandler.post(service.sumTask);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

}
