/*
 * Holds one inspection item with a title and a list of Option entries. Each Option keeps both data
 * (id, name, checked flag) and the ImageView and TextView that show it, so one object links the
 * model to its on-screen views.
 */
package com.mellarex.shexiangproperty.model.bean;

import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * 巡检指标：一个标题下的一组单选项
 */
public class QualityDetailOptionBean {

    private int id;
    private String title;
    private List<Option> optionList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<Option> getOptionList() {
        return optionList;
    }

    public void setOptionList(List<Option> optionList) {
        this.optionList = optionList;
    }

    /**
     * 单选项：isChecked 1 选中、0 未选中；img、txt为该项在页面上的单选图标与文字
     */
    public static class Option {

        private int id;
        private String name;
        /**
         * A new Option has isChecked 0, so it starts unselected; nothing here clears the other
         * options when one is set to 1, so the caller keeps the single choice.
         */
        private int isChecked;
        /**
         * img and txt are null until set by the code that builds the screen.
         */
        private ImageView img;
        private TextView txt;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getIsChecked() {
            return isChecked;
        }

        public void setIsChecked(int isChecked) {
            this.isChecked = isChecked;
        }

        public ImageView getImg() {
            return img;
        }

        public void setImg(ImageView img) {
            this.img = img;
        }

        public TextView getTxt() {
            return txt;
        }

        public void setTxt(TextView txt) {
            this.txt = txt;
        }
    }
}
