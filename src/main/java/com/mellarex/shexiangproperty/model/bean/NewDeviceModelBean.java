/*
 * Models a device model and its inspection template as a three-level tree: the model holds a list
 * of Template entries, and each Template holds a list of Options. All three levels implement
 * Serializable, so the whole tree can be written with Java serialization when the lists put in are
 * serializable too. Lists are stored and returned as the same references, so edits a caller makes
 * to them change this object.
 */
package com.mellarex.shexiangproperty.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 设备型号：其巡检模板（指标与选项）
 */
public class NewDeviceModelBean implements Serializable {

    private int id;
    private int modelId;
    private String name;
    private String createTimeStr;
    private int typeId;
    /**
     * Null until setTemplateList is called; no empty list is created here.
     */
    private List<Template> templateList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setModelId(int modelId) {
        this.modelId = modelId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCreateTimeStr(String createTimeStr) {
        this.createTimeStr = createTimeStr;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public List<Template> getTemplateList() {
        return templateList;
    }

    public void setTemplateList(List<Template> templateList) {
        this.templateList = templateList;
    }

    /**
     * 巡检指标
     */
    public static class Template implements Serializable {

        private int id;
        private int nameId;
        private String target;
        /**
         * Each Template holds its own option list under the name optionss; like templateList it is
         * null until set.
         */
        private List<Options> optionss;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setNameId(int nameId) {
            this.nameId = nameId;
        }

        public String getTarget() {
            return target;
        }

        public void setTarget(String target) {
            this.target = target;
        }

        public List<Options> getOptionss() {
            return optionss;
        }

        public void setOptionss(List<Options> optionss) {
            this.optionss = optionss;
        }

        /**
         * 指标的选项
         */
        public static class Options implements Serializable {

            private int id;
            /**
             * isChecked is an int flag, not a boolean; it reads 0 until setIsChecked is called.
             */
            private int isChecked;
            private String value;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getIsChecked() {
                return isChecked;
            }

            public void setIsChecked(int isChecked) {
                this.isChecked = isChecked;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }
    }
}
