/*
 * Holds one parsed weather reply: a String status code and a list of result entries, each with
 * temperature and weather text.
 */
package com.cysanix.fd_estate.main.bean;

import java.util.List;

/**
 * Response of the weather query: retCode "200" on success, result[0] today's temperature and
 * weather as text.
 */
public class WeatherBean {

    /**
     * This is a String, so compare it with "200" using equals, not as a number.
     */
    private String retCode;
    /**
     * May be null or empty when there is no result, so check both before reading index 0.
     */
    private List<ResultBean> result;

    public String getRetCode() {
        return retCode;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {
        private String temperature;
        private String weather;

        public String getTemperature() {
            return temperature;
        }

        public void setTemperature(String temperature) {
            this.temperature = temperature;
        }

        public String getWeather() {
            return weather;
        }

        public void setWeather(String weather) {
            this.weather = weather;
        }
    }
}
