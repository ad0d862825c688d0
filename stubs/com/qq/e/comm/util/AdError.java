// Stand-in for the GDT ad SDK's error.
package com.qq.e.comm.util;

public class AdError {
}
