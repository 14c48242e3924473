/*
 * Supplies EventBus with a prebuilt map from each subscriber class to its handler methods, so
 * registration can look handlers up instead of scanning classes by reflection. The static block
 * fills the map once, at class load, through putIndex, and getSubscriberInfo answers lookups from
 * it. Each entry names a method by string along with its single event type and main-thread
 * delivery. A handler's name and parameter here must therefore match the subscriber's real method.
 */
package com.zenvivio.learn.event;

import com.zenvivio.learn.event.entity.LoginEvent;
import com.zenvivio.learn.event.entity.LogoutEvent;
import com.zenvivio.learn.event.entity.PaySuccessEvent;
import com.zenvivio.learn.ui.activity.HomeActivity;
import com.zenvivio.learn.ui.activity.course.CourseActivity;
import com.zenvivio.learn.ui.activity.course.ListenActivity;
import com.zenvivio.learn.ui.activity.course.ListenEmptyActivity;
import com.zenvivio.learn.ui.activity.course.ListenPlayActivity;
import com.zenvivio.learn.ui.activity.login.LoginActivity;
import com.zenvivio.learn.ui.activity.my.CoinRechargeActivity;
import com.zenvivio.learn.ui.activity.order.SelectPayActivity;
import com.zenvivio.learn.ui.fragment.MyFragment;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public class EventBusIndex implements SubscriberInfoIndex {
    /**
     * Filled only in the static initializer and only read afterwards, so lookups see a complete
     * map holding one entry per subscriber class.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // The true argument tells EventBus to also check each subscriber's superclass for
        // handlers.
        putIndex(new SimpleSubscriberInfo(CoinRechargeActivity.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPaySucess", PaySuccessEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(CourseActivity.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("cataLogClick", CataLogClickEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(LoginActivity.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLoginEvent", WxAuthEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(MyFragment.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("logoutSuccess", LogoutEvent.class, ThreadMode.MAIN),
        }));

        // A subscriber with several handlers lists them all in one array; here those are a catalog
        // click and play-progress updates.
        putIndex(new SimpleSubscriberInfo(ListenEmptyActivity.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("cataLogClick", CataLogClickEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("updatePlayProcess", PlayProcessEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(ListenPlayActivity.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("cataLogClick", CataLogClickEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("playStatus", AudioPlayStatusEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("updatePlayProcess", PlayProcessEvent.class, ThreadMode.MAIN),
        }));

        // NeedLoginEvent carries no data, so its handler reacts only to its arrival.
        putIndex(new SimpleSubscriberInfo(HomeActivity.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("loginSuccess", LoginEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("needLogin", NeedLoginEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(SelectPayActivity.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPaySucess", PaySuccessEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(ListenActivity.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("cataLogClick", CataLogClickEvent.class, ThreadMode.MAIN),
        }));

    }

    /**
     * Keyed by subscriber class, so a second entry for the same class would replace the first.
     */
    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    /**
     * Returns null for any class not registered above, which leaves EventBus with no indexed info
     * for that class.
     */
    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        return SUBSCRIBER_INDEX.get(subscriberClass);
    }
}
