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
 * Presenter for the equipment detail screen; it only reads the locally cached patrol file and
 * hands one patrol point to the view.
 */
public class EquipmentDetailPresenter implements IBasePresenter {
    private EquipmentDetailView mView;


    public EquipmentDetailPresenter(EquipmentDetailView view){
        mView = view;
    }

    // Reads the cached patrol data (one patrol point per line, fields joined by custom separators)
    // and passes the entry with the given id to the view.
    public void readfile(Context context, int id){
        int id1=id;
        // The file lives in the app's private files directory. If it is missing, the exception is
        // caught below and the view is never updated.
        File NEWS_FILE = new File(AppApplication.getContext().getFilesDir(), "equipment.txt");
        FileInputStream stream = null;
        try {
            stream = new FileInputStream(NEWS_FILE);

            // The reader uses the platform default charset, so text fields must have been written
            // in that same encoding.
            BufferedReader br = new BufferedReader(new InputStreamReader(stream));
            String line=null;
            DeviceListBean deviceListBean=new DeviceListBean();
            ArrayList<DeviceListBean.PatrolPointInfoListBean>  PatrolPointInfoListBean7=new ArrayList<DeviceListBean.PatrolPointInfoListBean >();
            while((line=br.readLine())!=null){
                DeviceListBean.PatrolPointInfoListBean PatrolPointInfoListBean6=new DeviceListBean.PatrolPointInfoListBean ();

                // The separators nest from outer to inner: "#%#%", then "&&" / "#&#&", "%&##",
                // "%&#", "##", "%&%&", "%%". Outer ones must be split first because "%&##"
                // contains both "%&#" and "##". None of these characters are regex metacharacters,
                // so split treats them literally.
                String[] w = line.split("#%#%");

                // The patrol point header needs exactly the ten fields read below. A missing field
                // or a non-numeric id, status or time throws and aborts the whole read.
                String[] w7 = w[0].split("&&");
                PatrolPointInfoListBean6.setId(Integer.valueOf(w7[0]));
                PatrolPointInfoListBean6.setTheme(w7[1]);
                PatrolPointInfoListBean6.setNumber(w7[2]);
                PatrolPointInfoListBean6.setStatus(Integer.valueOf(w7[3]));
                PatrolPointInfoListBean6.setStimeMsg(w7[4]);
                PatrolPointInfoListBean6.setEtimeMsg(w7[5]);
                PatrolPointInfoListBean6.setDatelineMsg(w7[6]);
                PatrolPointInfoListBean6.setStatusMsg(w7[7]);
                PatrolPointInfoListBean6.setStime(Long.valueOf(w7[8]));
                PatrolPointInfoListBean6.setEtime(Long.valueOf(w7[9]));


                ArrayList<DeviceListBean.PatrolPointInfoListBean.OnSitePointListBean> OnSitePointListBean5=new ArrayList<DeviceListBean.PatrolPointInfoListBean.OnSitePointListBean>();
                // Each on-site point is 20 "&&" fields: six for the point, thirteen for its
                // device, and the device model list last.
                String[] w4 = w.length > 1 ? w[1].split("#&#&") : new String[0];
                for (int j=0;j<w4.length;j++){
                    if (w4[j]!=null){
                        String[] w41 = w4[j].split("&&");
                        DeviceListBean.PatrolPointInfoListBean.OnSitePointListBean OnSitePointListBean4=new DeviceListBean.PatrolPointInfoListBean.OnSitePointListBean ();
                        DeviceListBean.PatrolPointInfoListBean.OnSitePointListBean.DeviceBean DeviceBean3=new DeviceListBean.PatrolPointInfoListBean.OnSitePointListBean.DeviceBean ();

                        OnSitePointListBean4.setId(Integer.valueOf(w41[0]));
                        OnSitePointListBean4.setAddress(w41[1]);
                        OnSitePointListBean4.setStatus(Integer.valueOf(w41[2]));

                        OnSitePointListBean4.setTheme(w41[3]);
                        OnSitePointListBean4.setOnSiteMissonId(Integer.valueOf(w41[4]));
                        OnSitePointListBean4.setOnsitetimeMsg(w41[5]);


                        DeviceBean3.setId(Integer.valueOf(w41[6]));
                        DeviceBean3.setDevice_name(w41[7]);
                        DeviceBean3.setQr_code(w41[8]);
                        DeviceBean3.setAddress(w41[9]);
                        DeviceBean3.setStatus(Integer.valueOf(w41[10]));
                        DeviceBean3.setStatusMsg(w41[11]);
                        // Start and end times are parsed as int, so values outside the int range
                        // throw, unlike stime/etime above.
                        DeviceBean3.setStarttime(Integer.valueOf(w41[12]));
                        DeviceBean3.setEndtime(Integer.valueOf(w41[13]));
                        DeviceBean3.setType_name(w41[14]);
                        DeviceBean3.setBuilding(w41[15]);
                        DeviceBean3.setPeriod(w41[16]);
                        DeviceBean3.setMoName(w41[17]);
                        DeviceBean3.setNfc(w41[18]);
                        OnSitePointListBean4.setDevice(DeviceBean3);
                        ArrayList<DeviceListBean.PatrolPointInfoListBean.OnSitePointListBean.DeviceModelListBean>  DeviceModelListBean2=new ArrayList<DeviceListBean.PatrolPointInfoListBean.OnSitePointListBean.DeviceModelListBean>();
                        String[] w60 = w41.length > 19 ? w41[19].split("%&##") : new String[0];
                        for (int i6=0;i6<w60.length;i6++){
                            if (w60[i6]!=null){
                                DeviceListBean.PatrolPointInfoListBean.OnSitePointListBean.DeviceModelListBean DeviceModelListBean1=new DeviceListBean.PatrolPointInfoListBean.OnSitePointListBean.DeviceModelListBean();
                                // Each model is "name%&#id%&#templates"; the limit -1 keeps an
                                // empty template part as the third element.
                                String[] w601 = w60[i6].split("%&#", -1);
                                DeviceModelListBean1.setName(w601[0]);
                                DeviceModelListBean1.setId(Integer.parseInt(w601[1]));
                                ArrayList<DeviceListBean.PatrolPointInfoListBean.OnSitePointListBean.DeviceModelListBean.TemplateListBean>   TemplateListBean0=new ArrayList<DeviceListBean.PatrolPointInfoListBean.OnSitePointListBean.DeviceModelListBean.TemplateListBean>();
                                // split drops trailing empty strings, but an empty template part
                                // still yields one template with an empty target and no options.
                                String[] w5 = w601[2].split("##");
                                for (int k=0;k<w5.length;k++){

                                    String[] w51 = w5[k].split("%&%&");
                                    DeviceListBean.PatrolPointInfoListBean.OnSitePointListBean.DeviceModelListBean.TemplateListBean TemplateListBean9=new DeviceListBean.PatrolPointInfoListBean.OnSitePointListBean.DeviceModelListBean.TemplateListBean();
                                    ArrayList<DeviceListBean.PatrolPointInfoListBean.OnSitePointListBean.DeviceModelListBean.TemplateListBean.OptionssBean>   OptionssBean10=new ArrayList<DeviceListBean.PatrolPointInfoListBean.OnSitePointListBean.DeviceModelListBean.TemplateListBean.OptionssBean>();
                                    // first field is the target, second the id, the rest are options
                                    for (int f=0;f<w51.length;f++){
                                        if(f==0){
                                            TemplateListBean9.setTarget(w51[f]);
                                        }else if (f==1){
                                            TemplateListBean9.setId(Integer.parseInt(w51[f]));
                                        }else{
                                            DeviceListBean.PatrolPointInfoListBean.OnSitePointListBean.DeviceModelListBean.TemplateListBean.OptionssBean OptionssBean20=new DeviceListBean.PatrolPointInfoListBean.OnSitePointListBean.DeviceModelListBean.TemplateListBean.OptionssBean();
                                            // Each option is "text%%statistics%%id". For example,
                                            // "Clean%&%&5%&%&Yes%%1%%10%&%&No%%0%%11" gives target
                                            // Clean, id 5, and options (Yes,1,10) and (No,0,11).
                                            String[] w510 = w51[f].split("%%");
                                            OptionssBean20.setOptionss(w510[0]);
                                            OptionssBean20.setStatistics(Integer.valueOf(w510[1]));
                                            OptionssBean20.setId(Integer.valueOf(w510[2]));
                                            OptionssBean10.add(OptionssBean20);
                                        }
                                    }
                                    TemplateListBean9.setOptionss(OptionssBean10);
                                    TemplateListBean0.add(TemplateListBean9);
                                }

                                DeviceModelListBean1.setTemplateList(TemplateListBean0);
                                DeviceModelListBean2.add(DeviceModelListBean1);
                            }
                        }
                        OnSitePointListBean4.setDeviceModelList(DeviceModelListBean2);
                        OnSitePointListBean5.add(OnSitePointListBean4);
                    }
                }
                PatrolPointInfoListBean6.setOnSitePointList(OnSitePointListBean5);


                PatrolPointInfoListBean7.add(PatrolPointInfoListBean6);

            }
            deviceListBean.setPatrolPointInfoList(PatrolPointInfoListBean7);
                // Matching happens only after every line has parsed, so one bad line anywhere
                // means no entry is shown. setview is called once for each entry whose id matches,
                // and never if none match.
                for(DeviceListBean.PatrolPointInfoListBean PatrolPointInfoListBean:deviceListBean.getPatrolPointInfoList()){
                    int id5=PatrolPointInfoListBean.getId();
                    if (id5==id1){
                        mView.setview(PatrolPointInfoListBean);

                    }
                }

            br.close();
            stream.close();


        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                }
            }
        }

    }



    @Override
    public void clear() {

    }
}
