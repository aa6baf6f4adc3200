package com.welrozo.web.app.callcenter;

/**
 * A queue: its id (m_queue.id or systemname, as the query selects it) and its name.
 */
public class rowQueue {

	/**
	 * String because it may hold either a numeric m_queue.id or a systemname.
	 */
	private String queueid;
	private String queuename;

	public String getQueueid() {
		return queueid;
	}

	public void setQueueid(String queueid) {
		this.queueid = queueid;
	}

	public String getQueuename() {
		return queuename;
	}

	public void setQueuename(String queuename) {
		this.queuename = queuename;
	}
}
