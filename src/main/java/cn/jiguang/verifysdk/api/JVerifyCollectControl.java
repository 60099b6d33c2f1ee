package cn.jiguang.verifysdk.api;

import java.util.ArrayList;

/**
 * Which data items (by id) the SDK may collect. Created through Builder, like JVerifyUIConfig:
 * {@code new JVerifyCollectControl.Builder().disableData(1014).build()}.
 */
public class JVerifyCollectControl {
    private final ArrayList<Integer> enableDatas;
    private final ArrayList<Integer> disableDatas;

    private JVerifyCollectControl(Builder builder) {
        this.enableDatas = new ArrayList<Integer>(builder.enableDatas);
        this.disableDatas = new ArrayList<Integer>(builder.disableDatas);
    }

    public ArrayList<Integer> getEnableDatas() {
        return enableDatas;
    }

    public ArrayList<Integer> getDisableDatas() {
        return disableDatas;
    }

    public static class Builder {
        private final ArrayList<Integer> enableDatas = new ArrayList<Integer>();
        private final ArrayList<Integer> disableDatas = new ArrayList<Integer>();

        public Builder enableData(int dataId) {
            disableDatas.remove(Integer.valueOf(dataId));
            if (!enableDatas.contains(dataId)) {
                enableDatas.add(dataId);
            }
            return this;
        }

        public Builder disableData(int dataId) {
            enableDatas.remove(Integer.valueOf(dataId));
            if (!disableDatas.contains(dataId)) {
                disableDatas.add(dataId);
            }
            return this;
        }

        public JVerifyCollectControl build() {
            return new JVerifyCollectControl(this);
        }
    }
}
