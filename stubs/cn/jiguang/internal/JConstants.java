// Stands in for the vendor's core SDK (JCore), which is not part of this project.
package cn.jiguang.internal;

public class JConstants {
    public static final int SDK_VERSION_INT = 340;
    public static final String SDK_VERSION = "3.4.0";
}
