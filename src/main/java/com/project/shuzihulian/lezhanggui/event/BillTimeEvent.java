package com.project.shuzihulian.lezhanggui.event;

/**
 * The bill filter chosen on the home screen: start and end time, the preset label (time), how it
 * was chosen (chooseType 1 a preset, 2 a picked time or record table) and the record table id.
 */
public class BillTimeEvent {

    private String startTime;
    private String endTime;
    private String time;
    private int chooseType;
    private String orderSubTableRecordSelectListId;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getChooseType() {
        return chooseType;
    }

    public void setChooseType(int chooseType) {
        this.chooseType = chooseType;
    }

    public String getOrderSubTableRecordSelectListId() {
        return orderSubTableRecordSelectListId;
    }

    public void setOrderSubTableRecordSelectListId(String orderSubTableRecordSelectListId) {
        this.orderSubTableRecordSelectListId = orderSubTableRecordSelectListId;
    }
}
