/*
 * Loads the patrol point list for the equipment screen from the server and keeps an offline copy
 * of it in a text file. commitList first uploads any pending entries stored in suggestsubmit.txt;
 * once the server accepts them, it deletes that file and fetches the list, and with no pending
 * file it fetches directly. A fetched list goes through savefile, which flattens it into
 * equipment.txt with one line per patrol point and then hands it to the view. When a fetch or
 * upload fails, readfile rebuilds the list from equipment.txt, so the view can show the last saved
 * copy. The file layout is shared: readfile splits on the same markers, in the same order, that
 * savefile appends.
 */
package com.mellarex.shexiangproperty.presenter;

import android.content.Context;
import android.util.Log;

import com.mellarex.shexiangproperty.activity.EquipmentActivity;
import com.mellarex.shexiangproperty.application.AppApplication;
import com.mellarex.shexiangproperty.base.IBasePresenter;
import com.mellarex.shexiangproperty.model.EquipmentModel;
import com.mellarex.shexiangproperty.model.bean.DeviceListBean;
import com.mellarex.shexiangproperty.view.IEquipmentView;
import com.mellarex.shexiangproperty.web.HttpRequestListener;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

public class EquipmentPresenter implements IBasePresenter {

    /**
     * Receives every result: loading dialogs, toasts, token errors and the list, whether it came
     * from the server or from the cache file.
     */
    private IEquipmentView mView;
    /**
     * Every network call in this presenter goes through this model, which is created together with
     * the presenter.
     */
    private EquipmentModel mModel;

    public EquipmentPresenter(IEquipmentView view) {
        this.mView = view;
        this.mModel = new EquipmentModel();
    }

    @Override
    public void clear() {
        // Cancellation is forwarded to the model, which holds the only network requests this
        // presenter starts.
        mModel.cancelRequest();
    }


    /**
     * 任务提交
     * @param isFirst
     */
    public void commitList(final boolean isFirst, EquipmentActivity activity){
        //*从文件读取存入服务器
        File files = AppApplication.getContext().getFilesDir();//获取手机上的文件夹
        // The pending file is removed only after a successful upload, so a failed upload leaves it
        // in place to be sent again on the next call.
        File myfile = new File(files,"suggestsubmit.txt");
        try {
            // With nothing pending, the upload step is skipped and the list is fetched directly
            // with the caller's isFirst.
            if(!myfile.exists()){//判断文件是否存在
                requestDeviceList(isFirst,activity);
            }else{

                FileInputStream inputStream = new FileInputStream(myfile);//读取文件内容
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));

                StringBuffer sb = new StringBuffer();
                String str = "";
                while((str=reader.readLine())!=null){
                    // The marker follows each line, including the last, so lines a and b are sent
                    // as a%%##%%b%%##%%. An existing but empty file is still sent, as an empty
                    // string.
                    sb.append(str).append("%%##%%");
                }
                reader.close();
                inputStream.close();

                // Only the upload happens here, and the list fetch is chained from
                // onResponseSuccess. If reading the file throws, the catch below ends the method,
                // so no upload, fetch or cache read takes place.
                mModel.commitList(sb.toString(),activity,new HttpRequestListener<String>(){
                    @Override
                    public void onPerExecute() {
                        // isFirst only decides whether the loading dialog appears; onPostExecute
                        // dismisses it either way.
                        if (isFirst) {
                            mView.showLoadingDialog();
                        }
                    }

                    @Override
                    public void onPostExecute() {
                        mView.cancelLoadingDialog();
                        mView.onRefreshComplete();
                    }

                    @Override
                    public void onResponseError(int errorCode, String message) {
                        mView.showToast(message);
                        // On any upload failure the list is shown from the cache file, and
                        // suggestsubmit.txt is kept for the next attempt.
                        readfile(activity);
                    }

                    @Override
                    public void onResponseSuccess(int successCode, String bean) {

                        File files = AppApplication.getContext().getFilesDir();//获取手机上的文件夹
                        File myfile = new File(files,"suggestsubmit.txt");
                        if(myfile.exists()){//判断文件是否存在
                            // Deleting before the fetch means a later commitList goes straight to
                            // requestDeviceList instead of sending the same entries again. The
                            // result of delete is not checked.
                            myfile.delete();

                        }
                        // The follow-up fetch passes true, so its loading dialog shows whatever
                        // isFirst the caller gave.
                        requestDeviceList(true,activity);
                    }

                    @Override
                    public void onTokenError(int code, String message) {
                        mView.tokenError();
                        readfile(activity);
                    }

                    @Override
                    public void onNetworkError() {
                        mView.showNetErrorToast();
                        readfile(activity);
                    }
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * 获取巡查列表数据
     * @param isFirst
     */
    public void requestDeviceList(final boolean isFirst, EquipmentActivity activity) {
        // A successful response is cached and shown through savefile. Every error path falls back
        // to readfile, so the view gets the previously saved list, or nothing if none was saved.
        mModel.requestDeviceList(activity, new HttpRequestListener<DeviceListBean>() {
            @Override
            public void onPerExecute() {
                if (isFirst) {
                    mView.showLoadingDialog();
                }
            }

            @Override
            public void onPostExecute() {
                mView.cancelLoadingDialog();
                mView.onRefreshComplete();
            }

            @Override
            public void onResponseError(int errorCode, String message) {
                mView.showToast(message);
                readfile(activity);
            }

            @Override
            public void onResponseSuccess(int successCode, DeviceListBean bean) {
                // There is no setList call here because savefile passes bean to the view once it
                // has finished writing.
                savefile(bean,activity);

            }

            @Override
            public void onTokenError(int code, String message) {
                mView.tokenError();
                readfile(activity);
            }

            @Override
            public void onNetworkError() {
                mView.showNetErrorToast();
                readfile(activity);
            }
        });
    }


    private void savefile(DeviceListBean bean, EquipmentActivity activity) {

        // The whole list replaces any previous copy of equipment.txt. readfile parses this exact
        // layout, so any change to field order or markers here must be matched there.
        File files = AppApplication.getContext().getFilesDir();//获取手机上的文件夹
        File myfile = new File(files,"equipment.txt");

        try {
            //*将服务器接受数据存入文件

            if(myfile.exists()){//判断文件是否存在
                // The old copy is deleted so that createNewFile can succeed. When createNewFile
                // returns false, nothing is written.
                myfile.delete();

            }
            if(myfile.createNewFile()){//判断文件是否创建成功

                FileOutputStream outputStream = new FileOutputStream(myfile);//获取出程

                BufferedWriter bWriter = new BufferedWriter(new OutputStreamWriter(outputStream,"UTF-8"));//获取输入写出流
                try {

                // Only IOException is caught below. Any other exception thrown while building the
                // lines, such as iterating a null list, leaves the method without reaching
                // setList.
                for (DeviceListBean.PatrolPointInfoListBean info : bean.getPatrolPointInfoList()) {

                    StringBuffer pointBufferResult = new StringBuffer();


                    // Ten point fields are joined by &&, and #%#% closes the point part. For
                    // example, id 5, theme A, number N1, status 0, messages s, e, d, m and times
                    // 100 and 200 give 5&&A&&N1&&0&&s&&e&&d&&m&&100&&200#%#%. readfile parses
                    // fields 0, 3, 8 and 9 as numbers.
                    pointBufferResult.append(info.getId()).append("&&")
                            .append(info.getTheme()).append("&&")
                            .append(info.getNumber()).append("&&")
                            .append(info.getStatus()).append("&&")
                            .append(info.getStimeMsg()).append("&&")
                            .append(info.getEtimeMsg()).append("&&")
                            .append(info.getDatelineMsg()).append("&&")
                            .append(info.getStatusMsg()).append("&&")
                            .append(info.getStime()).append("&&")
                            .append(info.getEtime()).append("#%#%");


                    // Each on-site point adds its 6 own fields, 13 device fields and its device
                    // models, then #&#&. No value may contain one of these markers or a line
                    // break, or readfile splits it in the wrong place.
                    for(DeviceListBean.PatrolPointInfoListBean.OnSitePointListBean sitePointListBean : info.getOnSitePointList()){
                        pointBufferResult.append(sitePointListBean.getId()).append("&&")
                                .append(sitePointListBean.getAddress()).append("&&")
                                .append(sitePointListBean.getStatus()).append("&&")
                                .append(sitePointListBean.getTheme()).append("&&")
                                .append(sitePointListBean.getOnSiteMissonId()).append("&&")
                                .append(sitePointListBean.getOnsitetimeMsg()).append("&&");

                        // These device fields take indexes 6 to 18 of the on-site point when
                        // readfile splits it on &&.
                        if (sitePointListBean.getDevice() != null){
                            pointBufferResult.append(sitePointListBean.getDevice().getId()).append("&&")
                                    .append(sitePointListBean.getDevice().getDevice_name()).append("&&")
                                    .append(sitePointListBean.getDevice().getQr_code()).append("&&")
                                    .append(sitePointListBean.getDevice().getAddress()).append("&&")
                                    .append(sitePointListBean.getDevice().getStatus()).append("&&")
                                    .append(sitePointListBean.getDevice().getStatusMsg()).append("&&")
                                    .append(sitePointListBean.getDevice().getStarttime()).append("&&")
                                    .append(sitePointListBean.getDevice().getEndtime()).append("&&")
                                    .append(sitePointListBean.getDevice().getType_name()).append("&&")
                                    .append(sitePointListBean.getDevice().getBuilding()).append("&&")
                                    .append(sitePointListBean.getDevice().getPeriod()).append("&&")
                                    .append(sitePointListBean.getDevice().getMoName()).append("&&");
                            // An empty or null NFC is written as -1. Otherwise an empty NFC on a
                            // point without device models would end the segment in &&, split would
                            // drop that empty last field, and reading index 18 would throw.
                            if(sitePointListBean.getDevice().getNfc() == null || sitePointListBean.getDevice().getNfc().equals("")){
                                pointBufferResult.append(-1).append("&&");
                            }else{
                                pointBufferResult.append(sitePointListBean.getDevice().getNfc()).append("&&");
                            }

                        }else{
                            // Without a device, 13 placeholders keep the field count the same, so
                            // readfile still finds indexes 6 to 18 and the model part at 19. The
                            // device then comes back with id -1 instead of null.
                            pointBufferResult.append("-1").append("&&")
                                    .append("-1").append("&&")
                                    .append("-1").append("&&")
                                    .append("-1").append("&&")
                                    .append("-1").append("&&")
                                    .append("-1").append("&&")
                                    .append("-1").append("&&")
                                    .append("-1").append("&&")
                                    .append("-1").append("&&")
                                    .append("-1").append("&&")
                                    .append("-1").append("&&")
                                    .append("-1").append("&&")
                                    .append("-1").append("&&");
                        }

                        // The device model markers contain no &&, so all models of this on-site
                        // point reach readfile as the single field at index 19.
                        for(DeviceListBean.PatrolPointInfoListBean.OnSitePointListBean.DeviceModelListBean deviceModelListBean:sitePointListBean.getDeviceModelList()){
                            List<DeviceListBean.PatrolPointInfoListBean.OnSitePointListBean.DeviceModelListBean.TemplateListBean> templateLists = deviceModelListBean.getTemplateList();
                                // Name and id each end with %&#. A model M with id 4 and the one
                                // template from the example below writes
                                // M%&#4%&#T%&%&7%&%&yes%%2%%11%&%&no%%0%%12##%&##.
                                pointBufferResult.append(deviceModelListBean.getName()).append("%&#");
                                pointBufferResult.append(deviceModelListBean.getId()).append("%&#");

                                // Each template is its target, %&%&, its id, then its options, and
                                // ## ends the template so readfile can split templates apart.
                                // Target T, id 7 and options (yes, 2, 11) and (no, 0, 12) give
                                // T%&%&7%&%&yes%%2%%11%&%&no%%0%%12##.
                                for(DeviceListBean.PatrolPointInfoListBean.OnSitePointListBean.DeviceModelListBean.TemplateListBean templateListBean : templateLists){
                                    pointBufferResult.append(templateListBean.getTarget()).append("%&%&");
                                    // With no options, ## follows the id straight away, as in
                                    // T%&%&7##, which reads back as a template with an empty
                                    // option list.
                                    pointBufferResult.append(templateListBean.getId()).append(templateListBean.getOptionss().isEmpty() ? "##" : "%&%&");

                                    List<DeviceListBean.PatrolPointInfoListBean.OnSitePointListBean.DeviceModelListBean.TemplateListBean.OptionssBean> optionssBeans = templateListBean.getOptionss();
                                    for(int j = 0;j<optionssBeans.size();j++){

                                        // The last option closes the template with ## instead of
                                        // the %&%& separator, so every template ends in exactly
                                        // one ##.
                                        if(j == optionssBeans.size()-1){
                                            //最后一个
                                            pointBufferResult
                                                    .append(optionssBeans.get(j).getOptionss()).append("%%")
                                                    .append(optionssBeans.get(j).getStatistics()).append("%%")
                                                    .append(optionssBeans.get(j).getId()).append("##");
                                        }else{
                                            pointBufferResult
                                                    .append(optionssBeans.get(j).getOptionss()).append("%%")
                                                    .append(optionssBeans.get(j).getStatistics()).append("%%")
                                                    .append(optionssBeans.get(j).getId()).append("%&%&");
                                        }
                                    }

                                }

                                // %&## ends each device model. A model with no templates writes
                                // M%&#4%&#%&##, and readfile reads it back as one template with an
                                // empty target and no options.
                                pointBufferResult
                                        .append("%&##");
                            }


                            // #&#& ends the on-site point, and readfile splits the second part of
                            // the line on it.
                            pointBufferResult.append("#&#&");
                        }
                    // Each patrol point is one line, and readfile builds one point from each line
                    // it reads.
                    pointBufferResult.append("\n");

                    // Every "null" field in the line becomes "-1", so readfile's number parsing
                    // gets a value. Only a "null" that fills a whole field is replaced, so text
                    // containing those letters is kept.
                    String result = pointBufferResult.toString().replaceAll("(?<![^&#%\\n])null(?![^&#%\\n])","-1");
                    bWriter.write(result);

                }
                } finally {
                    // Closing the writer flushes its buffer. The finally block also runs when
                    // building a line throws.
                    bWriter.close();
                    outputStream.close();
                }
            }



            // The view gets the server data after the cache is written, even when writing fails.
        } catch (IOException e) {
            e.printStackTrace();
        }
        mView.setList(bean);
    }


    /**
     * Rebuilds the list from equipment.txt using the markers written by savefile. A missing file
     * or any malformed line throws, which is caught below, so the view receives no list at all.
     */
    public void readfile(Context activity){

        // This is the file savefile writes. Every error callback in the two requests calls this
        // method as the offline fallback.
        File files = AppApplication.getContext().getFilesDir();//获取手机上的文件夹
        File myfile = new File(files,"equipment.txt");

        try {
            //*从文件读入集合
            FileInputStream inputStream = new FileInputStream(myfile);//读取文件内容
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            try {

            DeviceListBean deviceListBean = new DeviceListBean();

            String str = "";
            List<DeviceListBean.PatrolPointInfoListBean> pointListBeans = new ArrayList<>();
            // Each line is one patrol point, in the order savefile wrote the points.
            while((str=reader.readLine())!=null){
                DeviceListBean.PatrolPointInfoListBean pointInfo = new DeviceListBean.PatrolPointInfoListBean();

                // Index 0 holds the point fields and index 1 the on-site points. split drops
                // trailing empty parts, so a point with no on-site points has no index 1 and gets
                // an empty on-site list.
                String[] parts = str.split("#%#%");

                // Indexes 0 to 9 match the ten fields savefile writes before #%#%. Id and status
                // must be int text and the two times long text, with -1 standing for a saved null.
                String[] pointlistdata = parts[0].split("&&");
                pointInfo.setId(Integer.valueOf(pointlistdata[0]));
                pointInfo.setTheme(pointlistdata[1]);
                pointInfo.setNumber(pointlistdata[2]);
                pointInfo.setStatus(Integer.valueOf(pointlistdata[3]));
                pointInfo.setStimeMsg(pointlistdata[4]);
                pointInfo.setEtimeMsg(pointlistdata[5]);
                pointInfo.setDatelineMsg(pointlistdata[6]);
                pointInfo.setStatusMsg(pointlistdata[7]);
                pointInfo.setStime(Long.valueOf(pointlistdata[8]));
                pointInfo.setEtime(Long.valueOf(pointlistdata[9]));



                List<DeviceListBean.PatrolPointInfoListBean.OnSitePointListBean> onSitePointListBeans = new ArrayList<>();
                // Splitting on #&#& drops the empty text after the last marker, so a point with
                // two on-site points gives exactly two elements.
                String[] onSitePoints = parts.length > 1 ? parts[1].split("#&#&") : new String[0];
                for(int k = 0 ;k<onSitePoints.length;k++){
                    if (onSitePoints[k] != null){
                        // Indexes 0 to 5 are the on-site fields and 6 to 18 the device. Index 19,
                        // when present, holds every device model of this on-site point as one
                        // string.
                        String[] sitepointlistdata = onSitePoints[k].split("&&");
                        DeviceListBean.PatrolPointInfoListBean.OnSitePointListBean bean = new DeviceListBean.PatrolPointInfoListBean.OnSitePointListBean();
                        DeviceListBean.PatrolPointInfoListBean.OnSitePointListBean.DeviceBean deviceBean = new DeviceListBean.PatrolPointInfoListBean.OnSitePointListBean.DeviceBean();

                        bean.setId(Integer.valueOf(sitepointlistdata[0]));
                        bean.setAddress(sitepointlistdata[1]);
                        bean.setStatus(Integer.valueOf(sitepointlistdata[2]));
                        bean.setTheme(sitepointlistdata[3]);
                        bean.setOnSiteMissonId(Integer.valueOf(sitepointlistdata[4]));
                        bean.setOnsitetimeMsg(sitepointlistdata[5]);

                        // A device saved as placeholders is rebuilt as a device with id -1 and -1
                        // text, not left null.
                        deviceBean.setId(Integer.valueOf(sitepointlistdata[6]));
                        deviceBean.setDevice_name(sitepointlistdata[7]);
                        deviceBean.setQr_code(sitepointlistdata[8]);
                        deviceBean.setAddress(sitepointlistdata[9]);
                        deviceBean.setStatus(Integer.valueOf(sitepointlistdata[10]));
                        deviceBean.setStatusMsg(sitepointlistdata[11]);
                        // Start and end times are parsed as int here, so a saved value outside the
                        // int range throws and the whole read fails.
                        deviceBean.setStarttime(Integer.valueOf(sitepointlistdata[12]));
                        deviceBean.setEndtime(Integer.valueOf(sitepointlistdata[13]));
                        deviceBean.setType_name(sitepointlistdata[14]);
                        deviceBean.setBuilding(sitepointlistdata[15]);
                        deviceBean.setPeriod(sitepointlistdata[16]);
                        deviceBean.setMoName(sitepointlistdata[17]);
                        // An NFC saved as empty or null reads back as the text -1.
                        deviceBean.setNfc(sitepointlistdata[18]);
                        bean.setDevice(deviceBean);
                        List<DeviceListBean.PatrolPointInfoListBean.OnSitePointListBean.DeviceModelListBean> deviceModelListBeans = new ArrayList<>();
                        // Index 19 only exists when the on-site point had at least one device
                        // model. Otherwise the device model list stays empty.
                        String[] sitepoint_deviceModel = sitepointlistdata.length > 19 ? sitepointlistdata[19].split("%&##") : new String[0];

                        for(int l = 0;l<sitepoint_deviceModel.length;l++){
                            if(sitepoint_deviceModel[l] != null){

                                DeviceListBean.PatrolPointInfoListBean.OnSitePointListBean.DeviceModelListBean deviceModelListBean = new DeviceListBean.PatrolPointInfoListBean.OnSitePointListBean.DeviceModelListBean();

                                // The limit of -1 keeps a trailing empty part, so a model with no
                                // templates still has index 2 as an empty string and reading it
                                // does not throw.
                                String[] deviceModel = sitepoint_deviceModel[l].split("%&#", -1);
                                deviceModelListBean.setName(deviceModel[0]);
                                deviceModelListBean.setId(Integer.parseInt(deviceModel[1]));

                                List<DeviceListBean.PatrolPointInfoListBean.OnSitePointListBean.DeviceModelListBean.TemplateListBean> templateListBeans = new ArrayList<>();
                                // The empty part after the final ## is dropped. An empty index 2
                                // still yields one empty element, which becomes a template with an
                                // empty target.
                                String[] siteTemplate = deviceModel[2].split("##");
                                for(int m = 0;m<siteTemplate.length;m++){

                                    // This gives target, id, then one "%%"-joined option per
                                    // element. For the example in savefile, it gives [T, 7,
                                    // yes%%2%%11, no%%0%%12].
                                    String[] templates = siteTemplate[m].split("%&%&");

                                    DeviceListBean.PatrolPointInfoListBean.OnSitePointListBean.DeviceModelListBean.TemplateListBean templateListBean = new DeviceListBean.PatrolPointInfoListBean.OnSitePointListBean.DeviceModelListBean.TemplateListBean();

                                    List<DeviceListBean.PatrolPointInfoListBean.OnSitePointListBean.DeviceModelListBean.TemplateListBean.OptionssBean> optionssBeans = new ArrayList<>();
                                    // Index 0 is the target, 1 the id, and each later element one
                                    // option. A template saved without options has only two
                                    // elements and keeps an empty option list.
                                    for(int n = 0;n<templates.length;n++){
                                        if(n==0){
                                            templateListBean.setTarget(templates[n]);//周期性
                                        }else if(n==1){
                                            templateListBean.setId(Integer.parseInt(templates[n]));//周期性ID
                                        }else{
                                            DeviceListBean.PatrolPointInfoListBean.OnSitePointListBean.DeviceModelListBean.TemplateListBean.OptionssBean optionssBean = new DeviceListBean.PatrolPointInfoListBean.OnSitePointListBean.DeviceModelListBean.TemplateListBean.OptionssBean();

                                            // Each option holds its text, its statistics count and
                                            // its id, in the order savefile appends them.
                                            String[] options = templates[n].split("%%");
                                            optionssBean.setOptionss(options[0]);//选项内容
                                            optionssBean.setStatistics(Integer.valueOf(options[1]));//选项统计
                                            optionssBean.setId(Integer.valueOf(options[2]));//选项ID

                                            optionssBeans.add(optionssBean);
                                        }

                                    }
                                    templateListBean.setOptionss(optionssBeans);

                                    templateListBeans.add(templateListBean);

                                }

                                deviceModelListBean.setTemplateList(templateListBeans);


                                deviceModelListBeans.add(deviceModelListBean);
                            }

                        }
                        bean.setDeviceModelList(deviceModelListBeans);

                        onSitePointListBeans.add(bean);
                    }

                }
                pointInfo.setOnSitePointList(onSitePointListBeans);
                pointListBeans.add(pointInfo);
            }
            deviceListBean.setPatrolPointInfoList(pointListBeans);

            mView.setList(deviceListBean);
            // The logged count is the number of lines read, because each line became one point.
            Log.d("sasasa","初始数量"+deviceListBean.getPatrolPointInfoList().size());
            } finally {
                // The streams close whether or not parsing succeeded, and a parse failure then
                // reaches the catch below.
                reader.close();
                inputStream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
