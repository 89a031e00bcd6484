/*
 * Holds the event calendar answer and its entries. The outer object has a getter and a setter for
 * each field, while DataBean exposes the server values read-only and lets the three Nepali date
 * strings be set afterwards.
 */
package dynamic.school.informatics.mvvm.model;

import java.util.List;

/**
 * The event calendar answer: status and message of the call, and the events. Dates come as ISO
 * date-times; the Nepali forms are filled in by EventViewModel.
 */
public class EventModel {
    private boolean status;
    private String message;
    /**
     * Null until set; nothing here defaults it to an empty list.
     */
    private List<DataBean> data;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String title;
        private String startDate;
        private String forDate;
        private String endDate;
        /**
         * Read through isIsHoliday.
         */
        private boolean isHoliday;
        private String colorCode;
        /**
         * The three Nepali strings stay null until their setters run, unlike the server fields,
         * which have no setters.
         */
        private String startDateNepali;
        private String forDateNepali;
        /**
         * endDateNepali pairs with endDate as startDateNepali does with startDate.
         */
        private String endDateNepali;

        public String getTitle() {
            return title;
        }

        public String getStartDate() {
            return startDate;
        }

        public String getForDate() {
            return forDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public boolean isIsHoliday() {
            return isHoliday;
        }

        public String getColorCode() {
            return colorCode;
        }

        public String getStartDateNepali() {
            return startDateNepali;
        }

        public void setStartDateNepali(String startDateNepali) {
            this.startDateNepali = startDateNepali;
        }

        /**
         * The for-date in the Nepali calendar, as set by setForDateNepali.
         */
        public String getNepaliFormatted() {
            return forDateNepali;
        }

        /**
         * Feeds getNepaliFormatted, as there is no getForDateNepali.
         */
        public void setForDateNepali(String forDateNepali) {
            this.forDateNepali = forDateNepali;
        }

        public String getEndDateNepali() {
            return endDateNepali;
        }

        public void setEndDateNepali(String endDateNepali) {
            this.endDateNepali = endDateNepali;
        }
    }
}
