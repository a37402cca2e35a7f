/*
 * Groups a response's recycle entries, recycled messages and a url as plain public fields.
 */
package cn.brivovia.gamemanager.modules.main.home.mine.model.pojo;

import java.util.List;

public class UserRecyInfoResp {
	public List<RecycleInfo> list;
	public List<RecycledMsg> recycledList;

	public String url;

	public static class RecycledMsg {

		public String msg;

		public RecycledMsg(String m) {
			this.msg = m;
		}

		public  RecycledMsg(){
		};

		/**
		 * Two messages are equal when their msg text matches; anything that is not a RecycledMsg
		 * is unequal.
		 */
		@Override
		public boolean equals(Object o) {
			if (o instanceof RecycledMsg) {
				return msg.equals(((RecycledMsg) o).msg);
			}
			return false;
		}
	}
}
