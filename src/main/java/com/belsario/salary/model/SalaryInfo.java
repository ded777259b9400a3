/*
 * Carries one month's pay slip as 23 text fields, each with a getter and a setter. Every field
 * starts as an empty string, so a getter returns "" until its setter runs. Setters store what they
 * are given, null included, and nothing here parses or checks the values.
 */
package com.belsario.salary.model;

/**
 * 一个月的工资条：各项金额（服务器原文），缺省为空串
 */
public class SalaryInfo {
	private String xj = ""; // 薪级工资
	private String fubu = ""; // 副补
	private String wj = ""; // 物价补贴
	private String zb = ""; // 职补
	private String shb = ""; // 生活补贴
	private String gw = ""; // 岗位工资
	private String syys = ""; // 实有应收
	private String sfje = ""; // 实发金额
	/**
	 * jgh and ffyf sit among the amounts but are not amounts; they are kept as text in the same
	 * way.
	 */
	private String jgh = ""; // 教工号
	private String sf = ""; // 水费
	/**
	 * yfhj, kkhj and sfje are stored like the other fields. The class derives none of them from
	 * the items, so whatever fills it must supply each total.
	 */
	private String yfhj = ""; // 应发合计
	private String fb = ""; // 房补
	private String sybx = ""; // 失业保险
	private String ffyf = ""; // 发放月份
	private String tz = ""; // 提租
	private String df = ""; // 电费
	private String kkhj = ""; // 扣款合计
	private String qtkk = ""; // 其他扣款
	private String bl = ""; // 保留
	private String fgf = ""; // 房改房
	private String gt = ""; // 岗贴
	private String gjj = ""; // 公积金
	private String sk = ""; // 税款

	public String getXj() {
		return xj;
	}

	/**
	 * Passing null replaces the empty-string default, after which getXj returns null; the same
	 * holds for every setter here.
	 */
	public void setXj(String xj) {
		this.xj = xj;
	}

	public String getFubu() {
		return fubu;
	}

	public void setFubu(String fubu) {
		this.fubu = fubu;
	}

	public String getWj() {
		return wj;
	}

	public void setWj(String wj) {
		this.wj = wj;
	}

	public String getZb() {
		return zb;
	}

	public void setZb(String zb) {
		this.zb = zb;
	}

	public String getShb() {
		return shb;
	}

	public void setShb(String shb) {
		this.shb = shb;
	}

	public String getGw() {
		return gw;
	}

	public void setGw(String gw) {
		this.gw = gw;
	}

	public String getSyys() {
		return syys;
	}

	public void setSyys(String syys) {
		this.syys = syys;
	}

	public String getSfje() {
		return sfje;
	}

	public void setSfje(String sfje) {
		this.sfje = sfje;
	}

	public String getJgh() {
		return jgh;
	}

	public void setJgh(String jgh) {
		this.jgh = jgh;
	}

	public String getSf() {
		return sf;
	}

	public void setSf(String sf) {
		this.sf = sf;
	}

	public String getYfhj() {
		return yfhj;
	}

	public void setYfhj(String yfhj) {
		this.yfhj = yfhj;
	}

	public String getFb() {
		return fb;
	}

	public void setFb(String fb) {
		this.fb = fb;
	}

	public String getSybx() {
		return sybx;
	}

	public void setSybx(String sybx) {
		this.sybx = sybx;
	}

	public String getFfyf() {
		return ffyf;
	}

	/**
	 * The month is kept in whatever form the caller passes, and no format is enforced.
	 */
	public void setFfyf(String ffyf) {
		this.ffyf = ffyf;
	}

	public String getTz() {
		return tz;
	}

	public void setTz(String tz) {
		this.tz = tz;
	}

	public String getDf() {
		return df;
	}

	public void setDf(String df) {
		this.df = df;
	}

	public String getKkhj() {
		return kkhj;
	}

	public void setKkhj(String kkhj) {
		this.kkhj = kkhj;
	}

	public String getQtkk() {
		return qtkk;
	}

	public void setQtkk(String qtkk) {
		this.qtkk = qtkk;
	}

	public String getBl() {
		return bl;
	}

	public void setBl(String bl) {
		this.bl = bl;
	}

	public String getFgf() {
		return fgf;
	}

	public void setFgf(String fgf) {
		this.fgf = fgf;
	}

	public String getGt() {
		return gt;
	}

	public void setGt(String gt) {
		this.gt = gt;
	}

	public String getGjj() {
		return gjj;
	}

	public void setGjj(String gjj) {
		this.gjj = gjj;
	}

	public String getSk() {
		return sk;
	}

	public void setSk(String sk) {
		this.sk = sk;
	}
}
