/*
 * Holds the outcome of an API call as a success flag, a status text, a code string and a raw data
 * list. A new instance starts as a success with status "ok", code "0" and no data. The
 * four-argument constructor takes the flag first, then the status, the code and the data.
 */
package com.belsario.af;

import java.util.List;

/**
 * API响应类，用于描述调用API的结果。
 */
public class ApiResponse
{
    private String status = "ok";
    private String code = "0";
    private boolean success = true;
    private List data = null;

    public ApiResponse() {
    }

    public ApiResponse(boolean isSuccess, String dataStatus, String dataError, List datas) {
        this.status = dataStatus;
        this.code = dataError;
        this.success = isSuccess;
        this.data = datas;
    }


    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setData(List data) {
        this.data = data;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public boolean isSuccess()
    {
        return success;
    }

    public List getData()
    {
        return data;
    }
}
