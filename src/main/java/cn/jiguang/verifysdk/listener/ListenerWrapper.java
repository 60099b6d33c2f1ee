/*
 * Holds one listener with a declared type and forwards results to it through dispatch, choosing
 * the callback signature by that type. A call goes out only when the declared type matches the
 * target's actual class; a mismatch or a null target drops it silently, and anything the listener
 * throws is caught and logged.
 */
package cn.jiguang.verifysdk.listener;

import cn.jiguang.verifysdk.api.AuthPageEventListener;
import cn.jiguang.verifysdk.api.SmsListener;
import cn.jiguang.verifysdk.api.VerifyListener;
import cn.jiguang.verifysdk.net.Logger;
import cn.jiguang.verifysdk.prelogin.callback.PreLoginListenerBase;

import org.json.JSONObject;

/**
 * 接口回调包装类
 */
public class ListenerWrapper<T> {
	private T target;
	private ListenerType type;

	public ListenerWrapper(T target, ListenerType type) {
		this.target = target;
		this.type = type;
	}

	/**
	 * Extra arguments are optional and type-checked: for a VerifyListener, objects[0] becomes the
	 * operator only if it is a non-null String, and objects[1] the extra only if it is a
	 * JSONObject. E.g. dispatch(0, "ok", "CM", 5) delivers operator "CM" and extra null.
	 */
	public void dispatch(int code, String content, Object... objects) {
		try {
			if (null != target) {
				if (ListenerType.VERIFYLISTENER == type && target instanceof VerifyListener) {
					String operator = null;
					JSONObject extra = null;
					if (null != objects) {
						if (0 != objects.length && (null == objects || 0 == objects.length || null != objects[0])
								&& (objects == null || objects.length == 0 || objects[0] instanceof String)) {
							operator = (String) objects[0];
						}
						if (2 <= objects.length && (null == objects || 1 >= objects.length || null != objects[1])
								&& (objects == null || objects.length <= 1 || objects[1] instanceof JSONObject)) {
							extra = (JSONObject) objects[1];
						}
					}
					((VerifyListener) target).onResult(code, content, operator, extra);
				} else if (ListenerType.PRELOGINLISTENERBASE == type && target instanceof PreLoginListenerBase) {
					((PreLoginListenerBase) target).onResult(code, content, objects);
				} else if (ListenerType.AUTHPAGEEVENTLISTENER == type && target instanceof AuthPageEventListener) {
					((AuthPageEventListener) target).onEvent(code, content);
				} else if (ListenerType.SMSLISTENER == type && target instanceof SmsListener) {
					// An SmsListener gets objects[0] as the phone number under the same non-null
					// String check, otherwise null; a PreLoginListenerBase above gets the extra
					// arguments unchanged.
					String phoneNumber = null;
					if (null != objects) {
						if (0 != objects.length && (null == objects || 0 == objects.length || null != objects[0])
								&& (objects == null || objects.length == 0 || objects[0] instanceof String)) {
							phoneNumber = (String) objects[0];
						}
					}
					((SmsListener) target).onResult(code, content, phoneNumber);
				}
			}
		} catch (Throwable e) {
			Logger.error("LiStenerWrapper", "safetyCallback throwable:" + e.getMessage());
		}
	}

	public T getTarget() {
		return target;
	}

	/**
	 * Names the callback dispatch should call; it must match the target's class for anything to be
	 * delivered.
	 */
	public enum ListenerType {
		VERIFYLISTENER,
		PRELOGINLISTENERBASE,
		AUTHPAGEEVENTLISTENER,
		SMSLISTENER,
	}
}
