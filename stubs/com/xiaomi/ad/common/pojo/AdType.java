// Stand-in for the Xiaomi Mimo ad SDK's ad types that the plug-in asks for.
package com.xiaomi.ad.common.pojo;

public enum AdType {
    AD_BANNER,
    AD_INTERSTITIAL,
    AD_STIMULATE_DOWNLOAD
}
