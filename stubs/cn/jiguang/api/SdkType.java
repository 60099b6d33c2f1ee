// Stands in for the vendor's core SDK (JCore), which is not part of this project.
package cn.jiguang.api;

public enum SdkType {
    JVERIFICATION
}
