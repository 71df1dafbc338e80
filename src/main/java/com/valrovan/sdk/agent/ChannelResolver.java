/*
 * Picks a channel name: the ChannelInfo channel wins when ChannelInfo is enabled and its channel
 * is non-empty, otherwise the caller's channelName is returned unchanged.
 */
package com.valrovan.sdk.agent;

import android.content.Context;
import android.text.TextUtils;

import com.valrovan.sdk.logic.ChannelInfo;

public class ChannelResolver {
	public static String resolveChannel(Context context, String channelName) {
        ChannelInfo channelInfo = ChannelInfo.getInstance(context);
        if (channelInfo.isEnabled() && !TextUtils.isEmpty(channelInfo.getChannel())) {
            return channelInfo.getChannel();
        }

        return channelName;
    }
}
