/*
 * Rebuilds a nested tree of patrol points from a text cache in the app's files directory, then
 * hands the point whose id matches the request to the view. Each line is cut apart with several
 * separator strings, one per level: patrol point, on-site points, device, device models, templates
 * and options. Each level fills the matching nested bean class. Matching only starts after every
 * line has been parsed, so one bad line anywhere stops the view from receiving anything.
 */
package com.mellarex.shexiangproperty.presenter;

import android.content.Context;

import com.mellarex.shexiangproperty.application.AppApplication;
import com.mellarex.shexiangproperty.base.IBasePresenter;
import com.mellarex.shexiangproperty.model.bean.DeviceListBean;
import com.mellarex.shexiangproperty.view.EquipmentDetailView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * Presenter with no state of its own beyond the view reference, so readfile can be called again
 * and rereads the file each time.
 */
public class EquipmentDetailPresenter implements IBasePresenter {
    /**
     * Set once by the constructor; readfile reports its result through this view's setview method.
     */
    private EquipmentDetailView mView;


    public EquipmentDetailPresenter(EquipmentDetailView view){
        mView = view;
    }

    // Reads the cached patrol data (one patrol point per line, fields joined by custom separators)
    // and passes the entry with the given id to the view.
    public void readfile(Context context, int id){
        // The path is built from the application-wide context, so the file is expected under that
        // context's files directory as "equipment.txt".
        File equipmentFile = new File(AppApplication.getContext().getFilesDir(), "equipment.txt");
        FileInputStream stream = null;
        try {
            stream = new FileInputStream(equipmentFile);

            BufferedReader br = new BufferedReader(new InputStreamReader(stream));
            String line=null;
            // Acts only as a holder for the parsed list; the id search below walks the list back
            // out of it.
            DeviceListBean deviceListBean=new DeviceListBean();
            ArrayList<DeviceListBean.PatrolPointInfoListBean>  pointInfoList=new ArrayList<DeviceListBean.PatrolPointInfoListBean >();
            while((line=br.readLine())!=null){
                DeviceListBean.PatrolPointInfoListBean pointInfo=new DeviceListBean.PatrolPointInfoListBean ();

                // For example, "3&&...#%#%A#&#&B" gives the point header "3&&..." and the on-site
                // text "A#&#&B"; a line with no "#%#%" gives one part.
                String[] parts = line.split("#%#%");

                // The header needs at least ten "&&" fields; fields 0 and 3 must parse as int and
                // fields 8 and 9 as long, or the exception ends the whole read.
                String[] pointFields = parts[0].split("&&");
                pointInfo.setId(Integer.valueOf(pointFields[0]));
                pointInfo.setTheme(pointFields[1]);
                pointInfo.setNumber(pointFields[2]);
                pointInfo.setStatus(Integer.valueOf(pointFields[3]));
                pointInfo.setStimeMsg(pointFields[4]);
                pointInfo.setEtimeMsg(pointFields[5]);
                pointInfo.setDatelineMsg(pointFields[6]);
                pointInfo.setStatusMsg(pointFields[7]);
                pointInfo.setStime(Long.valueOf(pointFields[8]));
                pointInfo.setEtime(Long.valueOf(pointFields[9]));


                ArrayList<DeviceListBean.PatrolPointInfoListBean.OnSitePointListBean> onSitePointList=new ArrayList<DeviceListBean.PatrolPointInfoListBean.OnSitePointListBean>();
                // The guard covers lines with nothing after "#%#%", since split drops a trailing
                // empty part and leaves only the header.
                String[] onSitePoints = parts.length > 1 ? parts[1].split("#&#&") : new String[0];
                for (int j=0;j<onSitePoints.length;j++){
                    if (onSitePoints[j]!=null){
                        // Fields 0 to 5 describe the on-site point, 6 to 18 its device, and the
                        // optional field 19 holds the device models.
                        String[] sitePointFields = onSitePoints[j].split("&&");
                        DeviceListBean.PatrolPointInfoListBean.OnSitePointListBean onSitePointBean=new DeviceListBean.PatrolPointInfoListBean.OnSitePointListBean ();
                        DeviceListBean.PatrolPointInfoListBean.OnSitePointListBean.DeviceBean deviceBean=new DeviceListBean.PatrolPointInfoListBean.OnSitePointListBean.DeviceBean ();

                        onSitePointBean.setId(Integer.valueOf(sitePointFields[0]));
                        onSitePointBean.setAddress(sitePointFields[1]);
                        onSitePointBean.setStatus(Integer.valueOf(sitePointFields[2]));

                        onSitePointBean.setTheme(sitePointFields[3]);
                        onSitePointBean.setOnSiteMissonId(Integer.valueOf(sitePointFields[4]));
                        onSitePointBean.setOnsitetimeMsg(sitePointFields[5]);


                        deviceBean.setId(Integer.valueOf(sitePointFields[6]));
                        deviceBean.setDevice_name(sitePointFields[7]);
                        deviceBean.setQr_code(sitePointFields[8]);
                        deviceBean.setAddress(sitePointFields[9]);
                        deviceBean.setStatus(Integer.valueOf(sitePointFields[10]));
                        deviceBean.setStatusMsg(sitePointFields[11]);
                        // Device start and end times are parsed as int, unlike the point's long
                        // times, so they must fit the int range.
                        deviceBean.setStarttime(Integer.valueOf(sitePointFields[12]));
                        deviceBean.setEndtime(Integer.valueOf(sitePointFields[13]));
                        deviceBean.setType_name(sitePointFields[14]);
                        deviceBean.setBuilding(sitePointFields[15]);
                        deviceBean.setPeriod(sitePointFields[16]);
                        deviceBean.setMoName(sitePointFields[17]);
                        deviceBean.setNfc(sitePointFields[18]);
                        onSitePointBean.setDevice(deviceBean);
                        ArrayList<DeviceListBean.PatrolPointInfoListBean.OnSitePointListBean.DeviceModelListBean>  deviceModelList=new ArrayList<DeviceListBean.PatrolPointInfoListBean.OnSitePointListBean.DeviceModelListBean>();
                        // The models are split on "%&##" before each model is split on "%&#". That
                        // order matters because "%&#" is a prefix of "%&##". Without the length
                        // check, a site point whose model field is empty would fail, because split
                        // drops that trailing empty field and leaves only 19 fields.
                        String[] deviceModels = sitePointFields.length > 19 ? sitePointFields[19].split("%&##") : new String[0];
                        for (int m=0;m<deviceModels.length;m++){
                            if (deviceModels[m]!=null){
                                DeviceListBean.PatrolPointInfoListBean.OnSitePointListBean.DeviceModelListBean deviceModelBean=new DeviceListBean.PatrolPointInfoListBean.OnSitePointListBean.DeviceModelListBean();
                                // Each model is "name%&#id%&#templates"; the limit -1 keeps an
                                // empty template part as the third element.
                                String[] deviceModelFields = deviceModels[m].split("%&#", -1);
                                deviceModelBean.setName(deviceModelFields[0]);
                                deviceModelBean.setId(Integer.parseInt(deviceModelFields[1]));
                                ArrayList<DeviceListBean.PatrolPointInfoListBean.OnSitePointListBean.DeviceModelListBean.TemplateListBean>   templateList=new ArrayList<DeviceListBean.PatrolPointInfoListBean.OnSitePointListBean.DeviceModelListBean.TemplateListBean>();
                                // When the template part is empty, split returns one empty string.
                                // The loop then adds one template whose target is empty and whose
                                // id is never set.
                                String[] templates = deviceModelFields[2].split("##");
                                for (int k=0;k<templates.length;k++){

                                    String[] templateFields = templates[k].split("%&%&");
                                    DeviceListBean.PatrolPointInfoListBean.OnSitePointListBean.DeviceModelListBean.TemplateListBean templateBean=new DeviceListBean.PatrolPointInfoListBean.OnSitePointListBean.DeviceModelListBean.TemplateListBean();
                                    ArrayList<DeviceListBean.PatrolPointInfoListBean.OnSitePointListBean.DeviceModelListBean.TemplateListBean.OptionssBean>   optionssList=new ArrayList<DeviceListBean.PatrolPointInfoListBean.OnSitePointListBean.DeviceModelListBean.TemplateListBean.OptionssBean>();
                                    // first field is the target, second the id, the rest are options
                                    for (int f=0;f<templateFields.length;f++){
                                        if(f==0){
                                            templateBean.setTarget(templateFields[f]);
                                        }else if (f==1){
                                            templateBean.setId(Integer.parseInt(templateFields[f]));
                                        }else{
                                            DeviceListBean.PatrolPointInfoListBean.OnSitePointListBean.DeviceModelListBean.TemplateListBean.OptionssBean optionssBean=new DeviceListBean.PatrolPointInfoListBean.OnSitePointListBean.DeviceModelListBean.TemplateListBean.OptionssBean();
                                            // Each option must hold three "%%" fields: the text,
                                            // an int statistics value and an int id.
                                            String[] optionFields = templateFields[f].split("%%");
                                            optionssBean.setOptionss(optionFields[0]);
                                            optionssBean.setStatistics(Integer.valueOf(optionFields[1]));
                                            optionssBean.setId(Integer.valueOf(optionFields[2]));
                                            optionssList.add(optionssBean);
                                        }
                                    }
                                    templateBean.setOptionss(optionssList);
                                    templateList.add(templateBean);
                                }

                                deviceModelBean.setTemplateList(templateList);
                                deviceModelList.add(deviceModelBean);
                            }
                        }
                        onSitePointBean.setDeviceModelList(deviceModelList);
                        onSitePointList.add(onSitePointBean);
                    }
                }
                pointInfo.setOnSitePointList(onSitePointList);


                pointInfoList.add(pointInfo);

            }
            // The search runs over every parsed point and does not stop at the first hit.
            // Duplicate ids call setview once for each duplicate, and an unknown id calls nothing.
            deviceListBean.setPatrolPointInfoList(pointInfoList);
                for(DeviceListBean.PatrolPointInfoListBean patrolPoint:deviceListBean.getPatrolPointInfoList()){
                    if (patrolPoint.getId()==id){
                        mView.setview(patrolPoint);

                    }
                }

            // Closing the reader also closes the stream under it; the finally block closes the
            // stream again on every path.
            br.close();
            stream.close();


        } catch (Exception e) {
            // A missing file, a number that fails to parse or a line with too few fields lands
            // here. The partial list is then dropped and the view is never updated.
            e.printStackTrace();
        } finally {
            // Runs whether parsing succeeded or failed. Any close error is ignored, so the method
            // itself never throws.
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                }
            }
        }

    }



    /**
     * There are no resources or listeners to release, so this is empty.
     */
    @Override
    public void clear() {

    }
}
