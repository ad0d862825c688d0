// Stand-in for the MIMO ad SDK's ad kinds.
package com.xiaomi.ad.common.pojo;

public enum AdType {
	AD_BANNER, AD_SPLASH
}
