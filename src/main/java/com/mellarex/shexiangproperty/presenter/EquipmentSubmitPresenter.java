/*
 * Records an on-site check for one device and folds it into the locally stored patrol plan.
 * submitdata rewrites suggestsubmit.txt so that it holds one record per device id, then calls
 * updatedata. updatedata parses every line of equipment.txt into a DeviceListBean tree. rewrite
 * then marks the submitted point done and recomputes its patrol's status, and save writes the
 * whole tree back in the same delimited text format. Both files live in the application's files
 * directory, and the parsing in updatedata must stay the exact inverse of save, because each run
 * reads what the last save wrote.
 */
package com.mellarex.shexiangproperty.presenter;

import android.content.Context;

import com.mellarex.shexiangproperty.application.AppApplication;
import com.mellarex.shexiangproperty.base.IBasePresenter;
import com.mellarex.shexiangproperty.model.bean.DeviceListBean;
import com.mellarex.shexiangproperty.view.IEquipmentSubmitView;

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

public class EquipmentSubmitPresenter implements IBasePresenter{

    private final IEquipmentSubmitView view;

    public EquipmentSubmitPresenter(IEquipmentSubmitView iEquipmentSubmitView) {
        this.view = iEquipmentSubmitView;
    }

    /**
     * Returns true once the suggestion record is written, and any exception while reading or
     * writing suggestsubmit.txt is printed and yields false. Fields are joined by && on a single
     * line, so the values are expected to contain neither && nor line breaks; otherwise the device
     * id would no longer sit at index 1 when the file is read again.
     */
    public boolean submitdata(Context context, String content, int deviceId, int patrolObjId, String deviceName, String pointName, int status, String stimeMsg) {
        boolean flag = false;
        File filesDir = AppApplication.getContext().getFilesDir();
        File filepath = new File(filesDir,"suggestsubmit.txt");
        FileInputStream freader = null;
        BufferedReader br = null;
        FileOutputStream fwriter = null;
        BufferedWriter bw = null;
        try {
            // Creating an empty file first lets the reader below open it on the very first
            // submission, when no records exist yet.
            if (!filepath.exists()){
                filepath.createNewFile();
            }
            freader = new FileInputStream(filepath);
            br = new BufferedReader(new InputStreamReader(freader));
            String str = null;
            StringBuffer sb = new StringBuffer();
            // Keep every earlier record except the one for this device, which is replaced below
            while ((str = br.readLine()) != null) {
                // Index 1 holds the device id, in the write order used below. A line with fewer
                // than two fields throws here, and the catch then returns false before the file
                // has been touched.
                String[] fields = str.split("&&");
                if (fields[1].equals(deviceId+"")){
                    continue;
                }
                sb.append(str).append("\n");
            }
            // The old file is deleted and recreated so the writer starts from an empty file; sb
            // already holds every kept line, so nothing kept is lost.
            if (filepath.exists()){
                filepath.delete();
            }
            filepath.createNewFile();
            fwriter = new FileOutputStream(filepath);
            bw = new BufferedWriter(new OutputStreamWriter(fwriter));
            // Record order is patrolObjId, deviceId, deviceName, pointName, status, stimeMsg and
            // content, each followed by &&; for example 12, 5, Pump, East, 1, T, ok gives
            // 12&&5&&Pump&&East&&1&&T&&ok&&.
            sb.append(patrolObjId).append("&&");
            sb.append(deviceId).append("&&");
            sb.append(deviceName).append("&&");
            sb.append(pointName).append("&&");
            sb.append(status).append("&&");
            sb.append(stimeMsg).append("&&");
            sb.append(content).append("&&");
            String s = sb.append("\n").toString();
            bw.write(s);
            bw.close();
            fwriter.close();
            br.close();
            freader.close();
            // The flag is set before updatedata runs, and updatedata catches its own exceptions,
            // so a failure on equipment.txt still leaves the result true.
            flag = true;

            updatedata(context,deviceId,patrolObjId,deviceName);
        } catch (Exception e) {
            e.printStackTrace();
            flag = false;
        } finally {
            // Streams closed above are closed again here, which has no effect on an already closed
            // stream; on the exception path this is what releases them.
            try {
                if (bw != null) bw.close();
                if (fwriter != null) fwriter.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (br != null) br.close();
                if (freader != null) freader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return flag;
    }

    /**
     * Parses equipment.txt completely into a new DeviceListBean and hands it to rewrite. Numeric
     * fields go through Integer.valueOf or Long.valueOf, so a malformed number or a line with too
     * few fields throws. The catch then prints it and rewrite is never called, which leaves
     * equipment.txt as it was.
     */
    private void updatedata(Context context, int deviceId, int patrolObjId, String deviceName) {
        File filesDir = AppApplication.getContext().getFilesDir();
        File file = new File(filesDir, "equipment.txt");
        FileInputStream fis = null;
        BufferedReader br = null;
        try {
            // If equipment.txt does not exist this constructor throws and the catch absorbs it, so
            // the submission only changes the suggestion file.
            fis = new FileInputStream(file);
            br = new BufferedReader(new InputStreamReader(fis));
            DeviceListBean data = new DeviceListBean();
            String str = null;
            ArrayList<DeviceListBean.PatrolPointInfoListBean> patrolPointlistdata = new ArrayList<>();
            // Each line is one patrol: its header, then #%#%, then its on-site points separated by
            // #&#&.
            while ((str = br.readLine()) != null) {
                DeviceListBean.PatrolPointInfoListBean patrolPointInfoListBean = new DeviceListBean.PatrolPointInfoListBean();
                // parts[0] is the patrol header, parts[1] all of its on-site points.
                String[] parts = str.split("#%#%");
                // Header fields 0 to 9 are id, theme, number, status, start text, end text,
                // deadline text, status text, start time and end time, in the order save writes
                // them.
                String[] headerFields = parts[0].split("&&");
                patrolPointInfoListBean.setId(Integer.valueOf(headerFields[0]));
                patrolPointInfoListBean.setTheme(headerFields[1]);
                patrolPointInfoListBean.setNumber(headerFields[2]);
                patrolPointInfoListBean.setStatus(Integer.valueOf(headerFields[3]));
                patrolPointInfoListBean.setStimeMsg(headerFields[4]);
                patrolPointInfoListBean.setEtimeMsg(headerFields[5]);
                patrolPointInfoListBean.setDatelineMsg(headerFields[6]);
                patrolPointInfoListBean.setStatusMsg(headerFields[7]);
                patrolPointInfoListBean.setStime(Long.valueOf(headerFields[8]));
                patrolPointInfoListBean.setEtime(Long.valueOf(headerFields[9]));
                    ArrayList<DeviceListBean.PatrolPointInfoListBean.OnSitePointListBean> onSitePointListBeans = new ArrayList<>();
                    // A patrol saved with no points ends in #%#%, and split drops the trailing
                    // empty part, so parts has one element and the patrol gets an empty point
                    // list.
                    String[] onSitePointListBeanArray = parts.length > 1 ? parts[1].split("#&#&") : new String[0];
                    for (int x = 0;x < onSitePointListBeanArray.length ; x++){
                        if (onSitePointListBeanArray[x] != null){
                            // Fields 0 to 5 belong to the point and 6 to 18 to its device; field
                            // 19, when present, holds all device models joined by %&##.
                            String[] onSitePointListBeanStringArray = onSitePointListBeanArray[x].split("&&");
                            DeviceListBean.PatrolPointInfoListBean.OnSitePointListBean onSitePointListBean = new DeviceListBean.PatrolPointInfoListBean.OnSitePointListBean();
                            DeviceListBean.PatrolPointInfoListBean.OnSitePointListBean.DeviceBean deviceBean = new DeviceListBean.PatrolPointInfoListBean.OnSitePointListBean.DeviceBean();
                            onSitePointListBean.setId(Integer.valueOf(onSitePointListBeanStringArray[0]));
                            onSitePointListBean.setAddress(onSitePointListBeanStringArray[1]);
                            onSitePointListBean.setStatus(Integer.valueOf(onSitePointListBeanStringArray[2]));
                            onSitePointListBean.setTheme(onSitePointListBeanStringArray[3]);
                            onSitePointListBean.setOnSiteMissonId(Integer.valueOf(onSitePointListBeanStringArray[4]));
                            onSitePointListBean.setOnsitetimeMsg(onSitePointListBeanStringArray[5]);
                            deviceBean.setId(Integer.valueOf(onSitePointListBeanStringArray[6]));
                            deviceBean.setDevice_name(onSitePointListBeanStringArray[7]);
                            deviceBean.setQr_code(onSitePointListBeanStringArray[8]);
                            deviceBean.setAddress(onSitePointListBeanStringArray[9]);
                            deviceBean.setStatus(Integer.valueOf(onSitePointListBeanStringArray[10]));
                            deviceBean.setStatusMsg(onSitePointListBeanStringArray[11]);
                            deviceBean.setStarttime(Integer.valueOf(onSitePointListBeanStringArray[12]));
                            deviceBean.setEndtime(Integer.valueOf(onSitePointListBeanStringArray[13]));
                            deviceBean.setType_name(onSitePointListBeanStringArray[14]);
                            deviceBean.setBuilding(onSitePointListBeanStringArray[15]);
                            deviceBean.setPeriod(onSitePointListBeanStringArray[16]);
                            deviceBean.setMoName(onSitePointListBeanStringArray[17]);
                            deviceBean.setNfc(onSitePointListBeanStringArray[18]);
                            onSitePointListBean.setDevice(deviceBean);
                            ArrayList<DeviceListBean.PatrolPointInfoListBean.OnSitePointListBean.DeviceModelListBean>deviceModelListBeans = new ArrayList<>();
                            // A point with no models ends right after its nfc field with &&. split
                            // drops the trailing empty part, which leaves 19 fields, so no models
                            // are read.
                            String[] deviceModelListBeanArray = onSitePointListBeanStringArray.length > 19 ? onSitePointListBeanStringArray[19].split("%&##") : new String[0];
                            for (int y = 0; y < deviceModelListBeanArray.length; y++){
                                if (deviceModelListBeanArray[y] != null){
                                    DeviceListBean.PatrolPointInfoListBean.OnSitePointListBean.DeviceModelListBean deviceModelListBean = new DeviceListBean.PatrolPointInfoListBean.OnSitePointListBean.DeviceModelListBean();
                                    // The -1 limit keeps a trailing empty part, so a model with
                                    // nothing after its second %&# still yields three parts and
                                    // index 2 exists.
                                    String[] deviceModelArray = deviceModelListBeanArray[y].split("%&#", -1);
                                    deviceModelListBean.setName(deviceModelArray[0]);
                                    deviceModelListBean.setId(Integer.parseInt(deviceModelArray[1]));
                                    ArrayList<DeviceListBean.PatrolPointInfoListBean.OnSitePointListBean.DeviceModelListBean.TemplateListBean>templateListBeans = new ArrayList<>();
                                    // Templates are separated by ##; each one holds a target, an
                                    // id and then its options, all joined by %&%&.
                                    String[] templateListBeanStringArray = deviceModelArray[2].split("##");
                                    for (int k = 0 ;k < templateListBeanStringArray.length ; k++){
                                        String[] templateListBeanArray = templateListBeanStringArray[k].split("%&%&");
                                        DeviceListBean.PatrolPointInfoListBean.OnSitePointListBean.DeviceModelListBean.TemplateListBean templateListBean = new  DeviceListBean.PatrolPointInfoListBean.OnSitePointListBean.DeviceModelListBean.TemplateListBean();
                                        ArrayList<DeviceListBean.PatrolPointInfoListBean.OnSitePointListBean.DeviceModelListBean.TemplateListBean.OptionssBean>optionssBeans = new ArrayList<>();
                                        // Position decides the meaning. For
                                        // Check%&%&7%&%&OK%%3%%11%&%&Bad%%0%%12 the target is
                                        // Check and the id is 7. Two options follow, each split on
                                        // %%: OK with statistics 3 and id 11, and Bad with 0 and
                                        // 12.
                                        for (int z = 0 ; z < templateListBeanArray.length ; z++){
                                            if (z == 0){
                                                templateListBean.setTarget(templateListBeanArray[z]);
                                            } else if (z == 1) {
                                                templateListBean.setId(Integer.parseInt(templateListBeanArray[z]));
                                            } else {
                                                DeviceListBean.PatrolPointInfoListBean.OnSitePointListBean.DeviceModelListBean.TemplateListBean.OptionssBean optionssBean = new DeviceListBean.PatrolPointInfoListBean.OnSitePointListBean.DeviceModelListBean.TemplateListBean.OptionssBean();
                                                String[] optionssBeanArray = templateListBeanArray[z].split("%%");
                                                optionssBean.setOptionss(optionssBeanArray[0]);
                                                optionssBean.setStatistics(Integer.valueOf(optionssBeanArray[1]));
                                                optionssBean.setId(Integer.valueOf(optionssBeanArray[2]));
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
                            onSitePointListBean.setDeviceModelList(deviceModelListBeans);
                            onSitePointListBeans.add(onSitePointListBean);
                        }
                    }
                    patrolPointInfoListBean.setOnSitePointList(onSitePointListBeans);
                patrolPointlistdata.add(patrolPointInfoListBean);
            }

            data.setPatrolPointInfoList(patrolPointlistdata);

            // The whole file is parsed before anything changes, so rewrite receives every patrol
            // that save will write back.
            rewrite(context, data,deviceId, patrolObjId,deviceName);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (br != null) br.close();
                if (fis != null) fis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Updates the tree in memory and then always calls save. When no patrol matches patrolObjId,
     * the file is still rewritten, with its content unchanged.
     */
    private void rewrite(Context context, DeviceListBean data, int deviceId, int patrolObjId, String deviceName) {
        List<DeviceListBean.PatrolPointInfoListBean> patrolPointInfoList = data.getPatrolPointInfoList();
        for (DeviceListBean.PatrolPointInfoListBean patrolPointInfoListBean:patrolPointInfoList) {
            if (patrolPointInfoListBean.getId() == patrolObjId){
                List<DeviceListBean.PatrolPointInfoListBean.OnSitePointListBean> onSitePointList = patrolPointInfoListBean.getOnSitePointList();
                // Only the first point whose id equals deviceId is marked: its status becomes 1
                // and its onsitetimeMsg is set to deviceName.
                for (DeviceListBean.PatrolPointInfoListBean.OnSitePointListBean onSitePointListBean:onSitePointList){
                    if (onSitePointListBean.getId() == deviceId){
                        onSitePointListBean.setStatus(1);
                        onSitePointListBean.setOnsitetimeMsg(deviceName);
                        break;
                    }
                }
                // The patrol stays in progress with status 2 while any point still has status 0.
                // For point statuses 1, 0, 1 it becomes 2; for 1, 1, 1, or for an empty point
                // list, it becomes 1.
                boolean notfinish = false;
                for (DeviceListBean.PatrolPointInfoListBean.OnSitePointListBean patrolPointInfoBean:onSitePointList){
                    if (patrolPointInfoBean.getStatus() == 0){
                        notfinish = true;
                        break;
                    }
                }
                if (notfinish){
                    patrolPointInfoListBean.setStatus(2);
                    patrolPointInfoListBean.setStatusMsg("巡检中");
                }else{
                    patrolPointInfoListBean.setStatus(1);
                    patrolPointInfoListBean.setStatusMsg("巡检完");
                }
            }
        }
        save(data);
    }

    /**
     * Serialises deviceData back to equipment.txt as UTF-8, one line per patrol, using the
     * delimiters that updatedata splits on. An IOException is printed and otherwise ignored.
     */
    private void save(DeviceListBean deviceData) {
        File filesDir = AppApplication.getContext().getFilesDir();
        File file = new File(filesDir, "equipment.txt");
        FileOutputStream fos = null;
        BufferedWriter writer = null;
        try {
            // The old file is deleted first; if createNewFile then returns false, nothing is
            // written.
            if (file.exists()){
                file.delete();
            }
            if (file.createNewFile()){
                fos = new FileOutputStream(file);
                writer = new BufferedWriter(new OutputStreamWriter(fos, "UTF-8"));
                StringBuffer sb = null;
                // A fresh buffer for each patrol keeps exactly one patrol on each line, which is
                // how updatedata reads the file back.
                for (DeviceListBean.PatrolPointInfoListBean patrolPointInfoListBean:deviceData.getPatrolPointInfoList()) {
                    sb = new StringBuffer();
                    sb.append(patrolPointInfoListBean.getId()).append("&&");
                    sb.append(patrolPointInfoListBean.getTheme()).append("&&");
                    sb.append(patrolPointInfoListBean.getNumber()).append("&&");
                    sb.append(patrolPointInfoListBean.getStatus()).append("&&");
                    sb.append(patrolPointInfoListBean.getStimeMsg()).append("&&");
                    sb.append(patrolPointInfoListBean.getEtimeMsg()).append("&&");
                    sb.append(patrolPointInfoListBean.getDatelineMsg()).append("&&");
                    sb.append(patrolPointInfoListBean.getStatusMsg()).append("&&");
                    sb.append(patrolPointInfoListBean.getStime()).append("&&");
                    sb.append(patrolPointInfoListBean.getEtime()).append("#%#%");

                    for (DeviceListBean.PatrolPointInfoListBean.OnSitePointListBean onSitePointListBean: patrolPointInfoListBean.getOnSitePointList()){
                        sb.append(onSitePointListBean.getId()).append("&&");
                        sb.append(onSitePointListBean.getAddress()).append("&&");
                        sb.append(onSitePointListBean.getStatus()).append("&&");
                        sb.append(onSitePointListBean.getTheme()).append("&&");
                        sb.append(onSitePointListBean.getOnSiteMissonId()).append("&&");
                        sb.append(onSitePointListBean.getOnsitetimeMsg()).append("&&");
                        // Fields 6 to 18 are written in both branches, so every point keeps its
                        // field count and field 19 stays the model section.
                        if (onSitePointListBean.getDevice() != null){
                            sb.append(onSitePointListBean.getDevice().getId()).append("&&");
                            sb.append(onSitePointListBean.getDevice().getDevice_name()).append("&&");
                            sb.append(onSitePointListBean.getDevice().getQr_code()).append("&&");
                            sb.append(onSitePointListBean.getDevice().getAddress()).append("&&");
                            sb.append(onSitePointListBean.getDevice().getStatus()).append("&&");
                            sb.append(onSitePointListBean.getDevice().getStatusMsg()).append("&&");
                            sb.append(onSitePointListBean.getDevice().getStarttime()).append("&&");
                            sb.append(onSitePointListBean.getDevice().getEndtime()).append("&&");
                            sb.append(onSitePointListBean.getDevice().getType_name()).append("&&");
                            sb.append(onSitePointListBean.getDevice().getBuilding()).append("&&");
                            sb.append(onSitePointListBean.getDevice().getPeriod()).append("&&");
                            sb.append(onSitePointListBean.getDevice().getMoName()).append("&&");
                            // An empty nfc is written as -1. An empty last field followed only by
                            // && would be dropped by split when the point has no models, leaving
                            // 18 fields, and reading index 18 would then fail.
                            if (onSitePointListBean.getDevice().getNfc().equals("")){
                                sb.append(-1).append("&&");
                            }else{
                                sb.append(onSitePointListBean.getDevice().getNfc()).append("&&");
                            }
                        }else {
                            // With no device, thirteen -1 placeholders fill fields 6 to 18; each
                            // one parses cleanly whether it is read as a number or kept as text.
                            sb.append("-1").append("&&");
                            sb.append("-1").append("&&");
                            sb.append("-1").append("&&");
                            sb.append("-1").append("&&");
                            sb.append("-1").append("&&");
                            sb.append("-1").append("&&");
                            sb.append("-1").append("&&");
                            sb.append("-1").append("&&");
                            sb.append("-1").append("&&");
                            sb.append("-1").append("&&");
                            sb.append("-1").append("&&");
                            sb.append("-1").append("&&");
                            sb.append("-1").append("&&");
                        }

                        // Each model is written as name %&# id %&# templates and closed with %&##,
                        // the separator updatedata splits the model section on.
                        for (DeviceListBean.PatrolPointInfoListBean.OnSitePointListBean.DeviceModelListBean deviceModelListBean:onSitePointListBean.getDeviceModelList()) {
                            List<DeviceListBean.PatrolPointInfoListBean.OnSitePointListBean.DeviceModelListBean.TemplateListBean> templateList = deviceModelListBean.getTemplateList();
                            sb.append(deviceModelListBean.getName()).append("%&#");
                            sb.append(deviceModelListBean.getId()).append("%&#");
                            for (DeviceListBean.PatrolPointInfoListBean.OnSitePointListBean.DeviceModelListBean.TemplateListBean templateListBean:templateList) {
                                sb.append(templateListBean.getTarget()).append("%&%&");
                                sb.append(templateListBean.getId()).append("%&%&");

                                List<DeviceListBean.PatrolPointInfoListBean.OnSitePointListBean.DeviceModelListBean.TemplateListBean.OptionssBean> optionssBeans = templateListBean.getOptionss();
                                for (int x = 0;x < optionssBeans.size(); x++){
                                    // The last option ends with ##, which closes its template, and
                                    // earlier options end with %&%&. For two options the template
                                    // reads target%&%&id%&%&a%%1%%2%&%&b%%0%%3##.
                                    if (x == optionssBeans.size() - 1){
                                        sb.append(optionssBeans.get(x).getOptionss()).append("%%");
                                        sb.append(optionssBeans.get(x).getStatistics()).append("%%");
                                        sb.append(optionssBeans.get(x).getId()).append("##");
                                    }else {
                                        sb.append(optionssBeans.get(x).getOptionss()).append("%%");
                                        sb.append(optionssBeans.get(x).getStatistics()).append("%%");
                                        sb.append(optionssBeans.get(x).getId()).append("%&%&");
                                    }
                                }
                            }
                            sb.append("%&##");
                        }
                        // #&#& closes each point, matching the split that separates points.
                        sb.append("#&#&");
                    }

                    String s = sb.append("\n").toString();
                    // StringBuffer writes null fields as "null"; turning that into "-1" keeps
                    // integer fields parseable on the next read. Only a "null" that fills a
                    // whole field is replaced, so text containing those letters is kept.
                    s = s.replaceAll("(?<![^&#%\\n])null(?![^&#%\\n])","-1");
                    writer.write(s);
                }
                writer.close();
                fos.close();
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Every stream here is local to its method, so nothing stays open for clear to release.
     */
    @Override
    public void clear() {

    }
}
