/*
 * The callback through which ad calls report their outcome as a single int state.
 */
package com.misaza.api;

public interface IHeroAdsListener {
    //0：展示成功或关闭，1：跳过或全部失败
    void onAdsCurrentState(int state);
}
