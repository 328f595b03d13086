/*
 * Holds a nested tree of plain data objects: a result code and description at the top, then a list
 * of PatrolPointInfoListBean records. Each record owns a list of OnSitePointListBean entries, and
 * each entry carries one DeviceBean plus a list of DeviceModelListBean, which hold
 * TemplateListBean items and their OptionssBean choices. Every class in the tree implements
 * Serializable and is a static nested class, so the whole tree can be written with Java object
 * serialization in one call. No method computes, checks or converts anything: each setter stores
 * its argument as given and each getter returns the stored value.
 */
package com.mellarex.shexiangproperty.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Top of the tree. No serialVersionUID is declared here or in any nested class, so the JVM derives
 * one from each class's members; adding, removing or retyping a field makes instances serialized
 * before that change fail to deserialize with InvalidClassException.
 */
public class DeviceListBean implements Serializable {
    /**
     * This is a primitive int, so it reads 0 until setCode is called, and a caller cannot tell a
     * stored 0 from a value that was never set.
     */
    private int code;
    /**
     * Null until set; nothing ties its text to the value of code.
     */
    private String description;
    /**
     * Null until setPatrolPointInfoList runs, so callers that iterate must check for null as well
     * as for an empty list. Serializing this object succeeds only if the concrete List
     * implementation is itself serializable, as ArrayList is.
     */
    private List<PatrolPointInfoListBean> patrolPointInfoList;

    public void setCode(int code) {
        this.code = code;
    }
    public int getCode() {
        return code;
    }

    public void setDescription(String description) {
        this.description = description;
    }
    public String getDescription() {
        return description;
    }

    /**
     * Stores the caller's list reference without copying, so later adds or removes on that list
     * are seen through getPatrolPointInfoList and are also written out by serialization.
     */
    public void setPatrolPointInfoList(List<PatrolPointInfoListBean> patrolPointInfoList) {
        this.patrolPointInfoList = patrolPointInfoList;
    }
    /**
     * Returns the stored reference itself, so modifying the returned list changes this object's
     * contents.
     */
    public List<PatrolPointInfoListBean> getPatrolPointInfoList() {
        return patrolPointInfoList;
    }

    /**
     * Declared static, so it can be created without a DeviceListBean instance and carries no
     * hidden reference to one; a non-static inner class would pull its outer object into every
     * serialization of a record.
     */
    public static class PatrolPointInfoListBean implements Serializable{
        private int id;
        private int weid;
        private int regionid;
        private String theme;
        private String number;
        private int status;
        /**
         * Kept as a String rather than a number, so no arithmetic or rounding happens here; a
         * caller needing a value must parse it and handle text that is not numeric.
         */
        private String totalprice;
        private int userid;
        private int devicetypeid;
        private String username;
        /**
         * stime and etime are independent longs that both default to 0; no setter checks that
         * etime is not earlier than stime.
         */
        private long stime;
        private long etime;
        private int state;
        private int autotime;
        /**
         * Stored as an int rather than a boolean, and kept apart from isCreateMsg; neither setter
         * updates the other.
         */
        private int isCreate;
        private long dateline;
        private int period;
        /**
         * goods_target and goodTargetList are both plain Strings with no shared logic; setting one
         * leaves the other untouched, and neither is split or parsed here.
         */
        private String goods_target;
        private String goodTargetList;
        /**
         * Null until set; each element is an OnSitePointListBean, the next level of the tree.
         */
        private List<OnSitePointListBean> onSitePointList;
        private String regionidList;
        /**
         * statusMsg, stateMsg, isCreateMsg, stimeMsg, etimeMsg and datelineMsg are free-standing
         * Strings. Changing status, state, isCreate, stime, etime or dateline does not refresh
         * them, so a caller that changes one of a pair must set the other itself to keep them
         * matching.
         */
        private String statusMsg;
        private String stateMsg;
        private String isCreateMsg;
        private String stimeMsg;
        private String etimeMsg;
        private int departmentId;
        private String datelineMsg;
        private int modelid;
        private String modelName;
        /**
         * This field is a String at this level, while OnSitePointListBean has a field of the same
         * name typed as List<DeviceModelListBean>, so code copying between the two levels cannot
         * assign one to the other directly.
         */
        private String deviceModelList;
        private int closingDate;

        public void setId(int id) {
            this.id = id;
        }
        public int getId() {
            return id;
        }

        public void setWeid(int weid) {
            this.weid = weid;
        }
        public int getWeid() {
            return weid;
        }

        public void setRegionid(int regionid) {
            this.regionid = regionid;
        }
        public int getRegionid() {
            return regionid;
        }

        public void setTheme(String theme) {
            this.theme = theme;
        }
        public String getTheme() {
            return theme;
        }

        public void setNumber(String number) {
            this.number = number;
        }
        public String getNumber() {
            return number;
        }

        public void setStatus(int status) {
            this.status = status;
        }
        public int getStatus() {
            return status;
        }

        public void setTotalprice(String totalprice) {
            this.totalprice = totalprice;
        }
        public String getTotalprice() {
            return totalprice;
        }

        public void setUserid(int userid) {
            this.userid = userid;
        }
        public int getUserid() {
            return userid;
        }

        public void setDevicetypeid(int devicetypeid) {
            this.devicetypeid = devicetypeid;
        }
        public int getDevicetypeid() {
            return devicetypeid;
        }

        public void setUsername(String username) {
            this.username = username;
        }
        public String getUsername() {
            return username;
        }

        public void setStime(long stime) {
            this.stime = stime;
        }
        public long getStime() {
            return stime;
        }

        public void setEtime(long etime) {
            this.etime = etime;
        }
        public long getEtime() {
            return etime;
        }

        public void setState(int state) {
            this.state = state;
        }
        public int getState() {
            return state;
        }

        public void setAutotime(int autotime) {
            this.autotime = autotime;
        }
        public int getAutotime() {
            return autotime;
        }

        public void setIsCreate(int isCreate) {
            this.isCreate = isCreate;
        }
        public int getIsCreate() {
            return isCreate;
        }

        public void setDateline(long dateline) {
            this.dateline = dateline;
        }
        public long getDateline() {
            return dateline;
        }

        public void setPeriod(int period) {
            this.period = period;
        }
        public int getPeriod() {
            return period;
        }

        public void setGoods_target(String goods_target) {
            this.goods_target = goods_target;
        }
        public String getGoods_target() {
            return goods_target;
        }

        public void setGoodTargetList(String goodTargetList) {
            this.goodTargetList = goodTargetList;
        }
        public String getGoodTargetList() {
            return goodTargetList;
        }

        /**
         * Stores the list reference without copying, so the same list object is shared with the
         * caller.
         */
        public void setOnSitePointList(List<OnSitePointListBean> onSitePointList) {
            this.onSitePointList = onSitePointList;
        }
        public List<OnSitePointListBean> getOnSitePointList() {
            return onSitePointList;
        }

        public void setRegionidList(String regionidList) {
            this.regionidList = regionidList;
        }
        public String getRegionidList() {
            return regionidList;
        }

        public void setStatusMsg(String statusMsg) {
            this.statusMsg = statusMsg;
        }
        public String getStatusMsg() {
            return statusMsg;
        }

        public void setStateMsg(String stateMsg) {
            this.stateMsg = stateMsg;
        }
        public String getStateMsg() {
            return stateMsg;
        }

        public void setIsCreateMsg(String isCreateMsg) {
            this.isCreateMsg = isCreateMsg;
        }
        public String getIsCreateMsg() {
            return isCreateMsg;
        }

        public void setStimeMsg(String stimeMsg) {
            this.stimeMsg = stimeMsg;
        }
        public String getStimeMsg() {
            return stimeMsg;
        }

        public void setEtimeMsg(String etimeMsg) {
            this.etimeMsg = etimeMsg;
        }
        public String getEtimeMsg() {
            return etimeMsg;
        }

        public void setDepartmentId(int departmentId) {
            this.departmentId = departmentId;
        }
        public int getDepartmentId() {
            return departmentId;
        }

        public void setDatelineMsg(String datelineMsg) {
            this.datelineMsg = datelineMsg;
        }
        public String getDatelineMsg() {
            return datelineMsg;
        }

        public void setModelid(int modelid) {
            this.modelid = modelid;
        }
        public int getModelid() {
            return modelid;
        }

        public void setModelName(String modelName) {
            this.modelName = modelName;
        }
        public String getModelName() {
            return modelName;
        }

        public void setDeviceModelList(String deviceModelList) {
            this.deviceModelList = deviceModelList;
        }
        public String getDeviceModelList() {
            return deviceModelList;
        }

        public void setClosingDate(int closingDate) {
            this.closingDate = closingDate;
        }
        public int getClosingDate() {
            return closingDate;
        }

        /**
         * Static nested for the same reason as its enclosing class: instances stand alone and
         * serialize without an outer object. It holds one point of a record, with one DeviceBean
         * and a list of DeviceModelListBean.
         */
        public static class OnSitePointListBean implements Serializable{
            private int id;
            /**
             * The field, getter and setter all use the spelling onSiteMissonId, so a rename has to
             * change all three together.
             */
            private int onSiteMissonId;
            /**
             * Stored apart from device; nothing makes deviceId equal device.getId(), so the two
             * can disagree if only one is set.
             */
            private int deviceId;
            private String address;
            private int status;
            private String goods_target;
            private String goodTargetList;
            private String goods_pic;
            /**
             * Plain int with no bounds; any value, including negative ones, is stored as given.
             */
            private int score;
            private String advicement;
            /**
             * Only stored; this class never orders anything by it, so ordering entries by sort is
             * up to the caller, for example
             * list.sort(Comparator.comparingInt(OnSitePointListBean::getSort)).
             */
            private int sort;
            private long dateline;
            private long onsitetime;
            /**
             * Null until setDevice is called, so getDevice().getId() throws NullPointerException
             * on an entry whose device was never set.
             */
            private DeviceBean device;
            /**
             * index, index1 and index2 are independent ints that default to 0; no code here
             * relates them to each other or to this entry's position in its list.
             */
            private int index;
            private int index1;
            private int index2;
            private String datelineMsg;
            private String onsitetimeMsg;
            private String pointidList;
            private String statusMsg;
            private String theme;
            private int modelid;
            /**
             * Typed as a list here, unlike the String fields of the same name in
             * PatrolPointInfoListBean and DeviceBean; null until set.
             */
            private List<DeviceModelListBean> deviceModelList;

            public void setId(int id) {
                this.id = id;
            }
            public int getId() {
                return id;
            }

            public void setOnSiteMissonId(int onSiteMissonId) {
                this.onSiteMissonId = onSiteMissonId;
            }
            public int getOnSiteMissonId() {
                return onSiteMissonId;
            }

            public void setDeviceId(int deviceId) {
                this.deviceId = deviceId;
            }
            public int getDeviceId() {
                return deviceId;
            }

            public void setAddress(String address) {
                this.address = address;
            }
            public String getAddress() {
                return address;
            }

            public void setStatus(int status) {
                this.status = status;
            }
            public int getStatus() {
                return status;
            }

            public void setGoods_target(String goods_target) {
                this.goods_target = goods_target;
            }
            public String getGoods_target() {
                return goods_target;
            }

            public void setGoodTargetList(String goodTargetList) {
                this.goodTargetList = goodTargetList;
            }
            public String getGoodTargetList() {
                return goodTargetList;
            }

            public void setGoods_pic(String goods_pic) {
                this.goods_pic = goods_pic;
            }
            public String getGoods_pic() {
                return goods_pic;
            }

            public void setScore(int score) {
                this.score = score;
            }
            public int getScore() {
                return score;
            }

            public void setAdvicement(String advicement) {
                this.advicement = advicement;
            }
            public String getAdvicement() {
                return advicement;
            }

            public void setSort(int sort) {
                this.sort = sort;
            }
            public int getSort() {
                return sort;
            }

            public void setDateline(long dateline) {
                this.dateline = dateline;
            }
            public long getDateline() {
                return dateline;
            }

            public void setOnsitetime(long onsitetime) {
                this.onsitetime = onsitetime;
            }
            public long getOnsitetime() {
                return onsitetime;
            }

            /**
             * Keeps the given DeviceBean reference, so changes made to that object afterward are
             * seen through getDevice.
             */
            public void setDevice(DeviceBean device) {
                this.device = device;
            }
            public DeviceBean getDevice() {
                return device;
            }

            public void setIndex(int index) {
                this.index = index;
            }
            public int getIndex() {
                return index;
            }

            public void setIndex1(int index1) {
                this.index1 = index1;
            }
            public int getIndex1() {
                return index1;
            }

            public void setIndex2(int index2) {
                this.index2 = index2;
            }
            public int getIndex2() {
                return index2;
            }

            public void setDatelineMsg(String datelineMsg) {
                this.datelineMsg = datelineMsg;
            }
            public String getDatelineMsg() {
                return datelineMsg;
            }

            public void setOnsitetimeMsg(String onsitetimeMsg) {
                this.onsitetimeMsg = onsitetimeMsg;
            }
            public String getOnsitetimeMsg() {
                return onsitetimeMsg;
            }

            public void setPointidList(String pointidList) {
                this.pointidList = pointidList;
            }
            public String getPointidList() {
                return pointidList;
            }

            public void setStatusMsg(String statusMsg) {
                this.statusMsg = statusMsg;
            }
            public String getStatusMsg() {
                return statusMsg;
            }

            public void setTheme(String theme) {
                this.theme = theme;
            }
            public String getTheme() {
                return theme;
            }

            public void setModelid(int modelid) {
                this.modelid = modelid;
            }
            public int getModelid() {
                return modelid;
            }

            /**
             * Stores the list reference without copying; later changes to the caller's list show
             * through getDeviceModelList.
             */
            public void setDeviceModelList(List<DeviceModelListBean> deviceModelList) {
                this.deviceModelList = deviceModelList;
            }
            public List<DeviceModelListBean> getDeviceModelList() {
                return deviceModelList;
            }


            /**
             * Static nested, Serializable device record attached to a single on-site point. It has
             * no list-typed fields, so it ends its branch of the tree.
             */
            public static class DeviceBean implements Serializable{
                private int id;
                /**
                 * device_name and deviceName are two separate fields with separate accessors;
                 * setting one leaves the other null, so a caller must know which one was filled.
                 */
                private String device_name;
                private String pic;
                private String qr_code;
                /**
                 * qr_code and qr_codefile are independent Strings; nothing derives one from the
                 * other.
                 */
                private String qr_codefile;
                private String number;
                private int main_typeid;
                private String model;
                private String maintain;
                /**
                 * addtime, starttime and endtime are ints while dateline is a long, so these three
                 * hold only values from -2147483648 to 2147483647. Putting a larger long into them
                 * needs a narrowing cast, which wraps the value.
                 */
                private int addtime;
                private int type;
                private String address;
                private String liable_name;
                private String remark;
                private long dateline;
                private int regionid;
                private int status;
                /**
                 * price is an int here, while PatrolPointInfoListBean keeps totalprice as a
                 * String; the two are not linked.
                 */
                private int price;
                private String manufactor;
                /**
                 * weekmonth and tain_count are both Strings, so no numeric check applies to what
                 * is stored in them.
                 */
                private String weekmonth;
                private String tain_count;
                private int weid;
                /**
                 * index, index1 and index2 repeat the three int fields of OnSitePointListBean but
                 * are separate storage; values on the point are not copied into its device.
                 */
                private int index;
                private int index1;
                private int index2;
                private int starttime;
                private int endtime;
                /**
                 * deviceNumber and number are separate Strings with no link between them.
                 */
                private String deviceNumber;
                /**
                 * regionList and regionidList are stored as single Strings, not List types, and
                 * nothing here splits them.
                 */
                private String regionList;
                private String regionidList;
                /**
                 * int defaulting to 0; it is not computed from any other field.
                 */
                private int inspectionCount;
                private String deviceName;
                private String type_name;
                private String building;
                /**
                 * period is a String here but an int in PatrolPointInfoListBean, so the two cannot
                 * be copied across without conversion.
                 */
                private String period;
                /**
                 * moid and moName are stored independently; setting moid does not look up or
                 * update moName.
                 */
                private int moid;
                private String moName;
                /**
                 * String-typed, like the field of the same name in PatrolPointInfoListBean and
                 * unlike the List in OnSitePointListBean.
                 */
                private String deviceModelList;
                private String statusMsg;
                /**
                 * Null until set; no format is checked.
                 */
                private String nfc;

                public void setId(int id) {
                    this.id = id;
                }
                public int getId() {
                    return id;
                }

                public void setDevice_name(String device_name) {
                    this.device_name = device_name;
                }
                public String getDevice_name() {
                    return device_name;
                }

                public void setPic(String pic) {
                    this.pic = pic;
                }
                public String getPic() {
                    return pic;
                }

                public void setQr_code(String qr_code) {
                    this.qr_code = qr_code;
                }
                public String getQr_code() {
                    return qr_code;
                }

                public void setQr_codefile(String qr_codefile) {
                    this.qr_codefile = qr_codefile;
                }
                public String getQr_codefile() {
                    return qr_codefile;
                }

                public void setNumber(String number) {
                    this.number = number;
                }
                public String getNumber() {
                    return number;
                }

                public void setMain_typeid(int main_typeid) {
                    this.main_typeid = main_typeid;
                }
                public int getMain_typeid() {
                    return main_typeid;
                }

                public void setModel(String model) {
                    this.model = model;
                }
                public String getModel() {
                    return model;
                }

                public void setMaintain(String maintain) {
                    this.maintain = maintain;
                }
                public String getMaintain() {
                    return maintain;
                }

                public void setAddtime(int addtime) {
                    this.addtime = addtime;
                }
                public int getAddtime() {
                    return addtime;
                }

                public void setType(int type) {
                    this.type = type;
                }
                public int getType() {
                    return type;
                }

                public void setAddress(String address) {
                    this.address = address;
                }
                public String getAddress() {
                    return address;
                }

                public void setLiable_name(String liable_name) {
                    this.liable_name = liable_name;
                }
                public String getLiable_name() {
                    return liable_name;
                }

                public void setRemark(String remark) {
                    this.remark = remark;
                }
                public String getRemark() {
                    return remark;
                }

                public void setDateline(long dateline) {
                    this.dateline = dateline;
                }
                public long getDateline() {
                    return dateline;
                }

                public void setRegionid(int regionid) {
                    this.regionid = regionid;
                }
                public int getRegionid() {
                    return regionid;
                }

                public void setStatus(int status) {
                    this.status = status;
                }
                public int getStatus() {
                    return status;
                }

                public void setPrice(int price) {
                    this.price = price;
                }
                public int getPrice() {
                    return price;
                }

                public void setManufactor(String manufactor) {
                    this.manufactor = manufactor;
                }
                public String getManufactor() {
                    return manufactor;
                }

                public void setWeekmonth(String weekmonth) {
                    this.weekmonth = weekmonth;
                }
                public String getWeekmonth() {
                    return weekmonth;
                }

                public void setTain_count(String tain_count) {
                    this.tain_count = tain_count;
                }
                public String getTain_count() {
                    return tain_count;
                }

                public void setWeid(int weid) {
                    this.weid = weid;
                }
                public int getWeid() {
                    return weid;
                }

                public void setIndex(int index) {
                    this.index = index;
                }
                public int getIndex() {
                    return index;
                }

                public void setIndex1(int index1) {
                    this.index1 = index1;
                }
                public int getIndex1() {
                    return index1;
                }

                public void setIndex2(int index2) {
                    this.index2 = index2;
                }
                public int getIndex2() {
                    return index2;
                }

                public void setStarttime(int starttime) {
                    this.starttime = starttime;
                }
                public int getStarttime() {
                    return starttime;
                }

                public void setEndtime(int endtime) {
                    this.endtime = endtime;
                }
                public int getEndtime() {
                    return endtime;
                }

                public void setDeviceNumber(String deviceNumber) {
                    this.deviceNumber = deviceNumber;
                }
                public String getDeviceNumber() {
                    return deviceNumber;
                }

                public void setRegionList(String regionList) {
                    this.regionList = regionList;
                }
                public String getRegionList() {
                    return regionList;
                }

                public void setRegionidList(String regionidList) {
                    this.regionidList = regionidList;
                }
                public String getRegionidList() {
                    return regionidList;
                }

                public void setInspectionCount(int inspectionCount) {
                    this.inspectionCount = inspectionCount;
                }
                public int getInspectionCount() {
                    return inspectionCount;
                }

                public void setDeviceName(String deviceName) {
                    this.deviceName = deviceName;
                }
                public String getDeviceName() {
                    return deviceName;
                }

                public void setType_name(String type_name) {
                    this.type_name = type_name;
                }
                public String getType_name() {
                    return type_name;
                }

                public void setBuilding(String building) {
                    this.building = building;
                }
                public String getBuilding() {
                    return building;
                }

                public void setPeriod(String period) {
                    this.period = period;
                }
                public String getPeriod() {
                    return period;
                }

                public void setMoid(int moid) {
                    this.moid = moid;
                }
                public int getMoid() {
                    return moid;
                }

                public void setMoName(String moName) {
                    this.moName = moName;
                }
                public String getMoName() {
                    return moName;
                }

                public void setDeviceModelList(String deviceModelList) {
                    this.deviceModelList = deviceModelList;
                }
                public String getDeviceModelList() {
                    return deviceModelList;
                }

                public void setStatusMsg(String statusMsg) {
                    this.statusMsg = statusMsg;
                }
                public String getStatusMsg() {
                    return statusMsg;
                }

                public void setNfc(String nfc) {
                    this.nfc = nfc;
                }
                public String getNfc() {
                    return nfc;
                }
            }

            /**
             * Static nested and Serializable. Each instance owns a list of TemplateListBean,
             * making it the parent of the last two levels of the tree.
             */
            public static class DeviceModelListBean implements Serializable{
                private int id;
                private int weid;
                /**
                 * createTime is a long and createTimeStr is a separate String; setting either
                 * leaves the other unchanged.
                 */
                private long createTime;
                /**
                 * modelName and moldName are two distinct fields, each with its own getter and
                 * setter, and no code here keeps them in step.
                 */
                private String modelName;
                private String createTimeStr;
                private String name;
                /**
                 * modelId here is camel-cased while OnSitePointListBean uses modelid; accessor
                 * names follow the field, so getModelId and getModelid are different methods on
                 * different classes.
                 */
                private int modelId;
                private int typeId;
                /**
                 * Null until setTemplateList; the stored reference is shared with whoever passed
                 * it in.
                 */
                private List<TemplateListBean> templateList;
                private String moldName;
                /**
                 * jsonStr and template are only stored as text; no method here parses them, so
                 * their contents are not checked.
                 */
                private String jsonStr;
                private String title;
                /**
                 * counts here and count on TemplateListBean are independent ints; neither is
                 * computed from the size of a list.
                 */
                private int counts;
                private String template;

                public void setId(int id) {
                    this.id = id;
                }
                public int getId() {
                    return id;
                }

                public void setWeid(int weid) {
                    this.weid = weid;
                }
                public int getWeid() {
                    return weid;
                }

                public void setCreateTime(long createTime) {
                    this.createTime = createTime;
                }
                public long getCreateTime() {
                    return createTime;
                }

                public void setModelName(String modelName) {
                    this.modelName = modelName;
                }
                public String getModelName() {
                    return modelName;
                }

                public void setCreateTimeStr(String createTimeStr) {
                    this.createTimeStr = createTimeStr;
                }
                public String getCreateTimeStr() {
                    return createTimeStr;
                }

                public void setName(String name) {
                    this.name = name;
                }
                public String getName() {
                    return name;
                }

                public void setModelId(int modelId) {
                    this.modelId = modelId;
                }
                public int getModelId() {
                    return modelId;
                }

                public void setTypeId(int typeId) {
                    this.typeId = typeId;
                }
                public int getTypeId() {
                    return typeId;
                }

                public void setTemplateList(List<TemplateListBean> templateList) {
                    this.templateList = templateList;
                }
                public List<TemplateListBean> getTemplateList() {
                    return templateList;
                }

                public void setMoldName(String moldName) {
                    this.moldName = moldName;
                }
                public String getMoldName() {
                    return moldName;
                }

                public void setJsonStr(String jsonStr) {
                    this.jsonStr = jsonStr;
                }
                public String getJsonStr() {
                    return jsonStr;
                }

                public void setTitle(String title) {
                    this.title = title;
                }
                public String getTitle() {
                    return title;
                }

                public void setCounts(int counts) {
                    this.counts = counts;
                }
                public int getCounts() {
                    return counts;
                }

                public void setTemplate(String template) {
                    this.template = template;
                }
                public String getTemplate() {
                    return template;
                }

                /**
                 * Static nested, Serializable item within a DeviceModelListBean that owns a list
                 * of OptionssBean.
                 */
                public static class TemplateListBean implements Serializable{
                    private int id;
                    /**
                     * modelNameId and nameId are plain ints; nothing checks them against the id of
                     * the enclosing DeviceModelListBean.
                     */
                    private int modelNameId;
                    private int nameId;
                    private String target;
                    private String standard;
                    /**
                     * This list shares the spelling optionss with OptionssBean's own String field
                     * optionss, which holds text rather than a list; null until set.
                     */
                    private List<OptionssBean> optionss;
                    private long createTime;
                    private String createTimeStr;
                    /**
                     * A String stored alongside optionss; it is not generated from the list.
                     */
                    private String optionDetail;
                    private int count;

                    public void setId(int id) {
                        this.id = id;
                    }
                    public int getId() {
                        return id;
                    }

                    public void setModelNameId(int modelNameId) {
                        this.modelNameId = modelNameId;
                    }
                    public int getModelNameId() {
                        return modelNameId;
                    }

                    public void setNameId(int nameId) {
                        this.nameId = nameId;
                    }
                    public int getNameId() {
                        return nameId;
                    }

                    public void setTarget(String target) {
                        this.target = target;
                    }
                    public String getTarget() {
                        return target;
                    }

                    public void setStandard(String standard) {
                        this.standard = standard;
                    }
                    public String getStandard() {
                        return standard;
                    }

                    public void setOptionss(List<OptionssBean> optionss) {
                        this.optionss = optionss;
                    }
                    public List<OptionssBean> getOptionss() {
                        return optionss;
                    }

                    public void setCreateTime(long createTime) {
                        this.createTime = createTime;
                    }
                    public long getCreateTime() {
                        return createTime;
                    }

                    public void setCreateTimeStr(String createTimeStr) {
                        this.createTimeStr = createTimeStr;
                    }
                    public String getCreateTimeStr() {
                        return createTimeStr;
                    }

                    public void setOptionDetail(String optionDetail) {
                        this.optionDetail = optionDetail;
                    }
                    public String getOptionDetail() {
                        return optionDetail;
                    }

                    public void setCount(int count) {
                        this.count = count;
                    }
                    public int getCount() {
                        return count;
                    }

                    /**
                     * Leaf of the tree. It holds an id, a text value in optionss, an int in
                     * statistics and a String result, each 0 or null until set.
                     */
                    public static class OptionssBean implements Serializable{
                        private int id;
                        private String optionss;
                        /**
                         * int defaulting to 0; the class does not increment or total it.
                         */
                        private int statistics;
                        private String result;

                        public void setId(int id) {
                            this.id = id;
                        }
                        public int getId() {
                            return id;
                        }

                        public void setOptionss(String optionss) {
                            this.optionss = optionss;
                        }
                        public String getOptionss() {
                            return optionss;
                        }

                        public void setStatistics(int statistics) {
                            this.statistics = statistics;
                        }
                        public int getStatistics() {
                            return statistics;
                        }

                        public void setResult(String result) {
                            this.result = result;
                        }
                        public String getResult() {
                            return result;
                        }
                    }
                }
            }
        }
    }
}
