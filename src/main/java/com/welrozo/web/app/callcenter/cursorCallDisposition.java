/*
 * Row mapper that copies one disposition record into a rowCallDisposition, reading each of its 154
 * columns with getString, so numeric and date values reach the row object as text or null. The
 * mapper keeps no state and does no checking. Any query passed to it must select every column
 * named here, because a label missing from the result set makes getString throw SQLException and
 * the whole query fails. Adding a column means changing the query, this mapper and
 * rowCallDisposition together.
 */
package com.welrozo.web.app.callcenter;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class cursorCallDisposition implements RowMapper<rowCallDisposition> {
	public rowCallDisposition mapRow(ResultSet rs, int rowNum) throws SQLException {
		rowCallDisposition row = new rowCallDisposition();
		// There are two separate audit pairs: recordcreated and recordlastmodified, and created
		// and lastmodified. Each pair is copied independently, so neither is filled from the
		// other.
		row.setId(rs.getString("id"));
		row.setRecordcreatedby(rs.getString("recordcreatedby"));
		row.setRecordcreatedon(rs.getString("recordcreatedon"));
		row.setRecordlastmodifiedby(rs.getString("recordlastmodifiedby"));
		row.setRecordlastmodifiedon(rs.getString("recordlastmodifiedon"));
		row.setCreatedby(rs.getString("createdby"));
		row.setCreatedon(rs.getString("createdon"));
		row.setLastmodifiedby(rs.getString("lastmodifiedby"));
		row.setLastmodifiedon(rs.getString("lastmodifiedon"));
		// isdisabled is kept as a string and is not parsed to a boolean here, so callers must
		// compare against whatever text the database returns.
		row.setDescription(rs.getString("description"));
		row.setIsdisabled(rs.getString("isdisabled"));
		// Contact columns follow. Phone numbers, pincode and the alternate numbers are read as
		// strings, so text such as 0123 stored in the database is passed on unchanged rather than
		// becoming the number 123.
		row.setPhonenumber(rs.getString("phonenumber"));
		row.setEmailid(rs.getString("emailid"));
		row.setAddress(rs.getString("address"));
		row.setCity(rs.getString("city"));
		row.setState(rs.getString("state"));
		row.setPincode(rs.getString("pincode"));
		row.setRemarks(rs.getString("remarks"));
		// accountno, accountpoints and customerstatus arrive as text. Arithmetic on accountpoints
		// needs parsing by the caller, and a NULL stays null instead of 0.
		row.setAccountno(rs.getString("accountno"));
		row.setAccountpoints(rs.getString("accountpoints"));
		row.setCustomerstatus(rs.getString("customerstatus"));
		row.setAlternateno(rs.getString("alternateno"));
		row.setSecondalternateno(rs.getString("secondalternateno"));
		// dob, amount and purchasedate are strings, not dates or numbers. Their form is whatever
		// the driver produces for the column type, and this mapper does no conversion.
		row.setDob(rs.getString("dob"));
		row.setGender(rs.getString("gender"));
		row.setIsdnd(rs.getString("isdnd"));
		row.setAmount(rs.getString("amount"));
		row.setPurchasedate(rs.getString("purchasedate"));
		// Member, nationality and home and office contact columns are copied one to one into
		// setters of matching names.
		row.setMember_id(rs.getString("member_id"));
		row.setNation(rs.getString("nation"));
		row.setHphone(rs.getString("hphone"));
		row.setHmob(rs.getString("hmob"));
		row.setOfaddr(rs.getString("ofaddr"));
		row.setOfphone(rs.getString("ofphone"));
		row.setOfmob(rs.getString("ofmob"));
		row.setOffax(rs.getString("offax"));
		row.setSuggestion(rs.getString("suggestion"));
		row.setComplaint(rs.getString("complaint"));
		// branch_code, customer_relation, doctor_name and department are plain text copies with no
		// lookup or validation.
		row.setBranch_code(rs.getString("branch_code"));
		row.setCustomer_relation(rs.getString("customer_relation"));
		row.setDoctor_name(rs.getString("doctor_name"));
		row.setDepartment(rs.getString("department"));
		// The twenty custom_fld_n columns, 01 to 20, are read with getString despite their names.
		// A NULL stays null instead of becoming 0 as getInt would make it.
		row.setCustom_fld_n_01(rs.getString("custom_fld_n_01"));
		row.setCustom_fld_n_02(rs.getString("custom_fld_n_02"));
		row.setCustom_fld_n_03(rs.getString("custom_fld_n_03"));
		row.setCustom_fld_n_04(rs.getString("custom_fld_n_04"));
		row.setCustom_fld_n_05(rs.getString("custom_fld_n_05"));
		row.setCustom_fld_n_06(rs.getString("custom_fld_n_06"));
		row.setCustom_fld_n_07(rs.getString("custom_fld_n_07"));
		row.setCustom_fld_n_08(rs.getString("custom_fld_n_08"));
		row.setCustom_fld_n_09(rs.getString("custom_fld_n_09"));
		row.setCustom_fld_n_10(rs.getString("custom_fld_n_10"));
		row.setCustom_fld_n_11(rs.getString("custom_fld_n_11"));
		row.setCustom_fld_n_12(rs.getString("custom_fld_n_12"));
		row.setCustom_fld_n_13(rs.getString("custom_fld_n_13"));
		row.setCustom_fld_n_14(rs.getString("custom_fld_n_14"));
		row.setCustom_fld_n_15(rs.getString("custom_fld_n_15"));
		row.setCustom_fld_n_16(rs.getString("custom_fld_n_16"));
		row.setCustom_fld_n_17(rs.getString("custom_fld_n_17"));
		row.setCustom_fld_n_18(rs.getString("custom_fld_n_18"));
		row.setCustom_fld_n_19(rs.getString("custom_fld_n_19"));
		row.setCustom_fld_n_20(rs.getString("custom_fld_n_20"));
		// The sixty custom_fld_c columns, 01 to 60, follow the same pattern. The zero-padded
		// two-digit suffix in each label must match the query exactly, for example custom_fld_c_07
		// rather than custom_fld_c_7.
		row.setCustom_fld_c_01(rs.getString("custom_fld_c_01"));
		row.setCustom_fld_c_02(rs.getString("custom_fld_c_02"));
		row.setCustom_fld_c_03(rs.getString("custom_fld_c_03"));
		row.setCustom_fld_c_04(rs.getString("custom_fld_c_04"));
		row.setCustom_fld_c_05(rs.getString("custom_fld_c_05"));
		row.setCustom_fld_c_06(rs.getString("custom_fld_c_06"));
		row.setCustom_fld_c_07(rs.getString("custom_fld_c_07"));
		row.setCustom_fld_c_08(rs.getString("custom_fld_c_08"));
		row.setCustom_fld_c_09(rs.getString("custom_fld_c_09"));
		row.setCustom_fld_c_10(rs.getString("custom_fld_c_10"));
		row.setCustom_fld_c_11(rs.getString("custom_fld_c_11"));
		row.setCustom_fld_c_12(rs.getString("custom_fld_c_12"));
		row.setCustom_fld_c_13(rs.getString("custom_fld_c_13"));
		row.setCustom_fld_c_14(rs.getString("custom_fld_c_14"));
		row.setCustom_fld_c_15(rs.getString("custom_fld_c_15"));
		row.setCustom_fld_c_16(rs.getString("custom_fld_c_16"));
		row.setCustom_fld_c_17(rs.getString("custom_fld_c_17"));
		row.setCustom_fld_c_18(rs.getString("custom_fld_c_18"));
		row.setCustom_fld_c_19(rs.getString("custom_fld_c_19"));
		row.setCustom_fld_c_20(rs.getString("custom_fld_c_20"));
		row.setCustom_fld_c_21(rs.getString("custom_fld_c_21"));
		row.setCustom_fld_c_22(rs.getString("custom_fld_c_22"));
		row.setCustom_fld_c_23(rs.getString("custom_fld_c_23"));
		row.setCustom_fld_c_24(rs.getString("custom_fld_c_24"));
		row.setCustom_fld_c_25(rs.getString("custom_fld_c_25"));
		row.setCustom_fld_c_26(rs.getString("custom_fld_c_26"));
		row.setCustom_fld_c_27(rs.getString("custom_fld_c_27"));
		row.setCustom_fld_c_28(rs.getString("custom_fld_c_28"));
		row.setCustom_fld_c_29(rs.getString("custom_fld_c_29"));
		row.setCustom_fld_c_30(rs.getString("custom_fld_c_30"));
		row.setCustom_fld_c_31(rs.getString("custom_fld_c_31"));
		row.setCustom_fld_c_32(rs.getString("custom_fld_c_32"));
		row.setCustom_fld_c_33(rs.getString("custom_fld_c_33"));
		row.setCustom_fld_c_34(rs.getString("custom_fld_c_34"));
		row.setCustom_fld_c_35(rs.getString("custom_fld_c_35"));
		row.setCustom_fld_c_36(rs.getString("custom_fld_c_36"));
		row.setCustom_fld_c_37(rs.getString("custom_fld_c_37"));
		row.setCustom_fld_c_38(rs.getString("custom_fld_c_38"));
		row.setCustom_fld_c_39(rs.getString("custom_fld_c_39"));
		row.setCustom_fld_c_40(rs.getString("custom_fld_c_40"));
		row.setCustom_fld_c_41(rs.getString("custom_fld_c_41"));
		row.setCustom_fld_c_42(rs.getString("custom_fld_c_42"));
		row.setCustom_fld_c_43(rs.getString("custom_fld_c_43"));
		row.setCustom_fld_c_44(rs.getString("custom_fld_c_44"));
		row.setCustom_fld_c_45(rs.getString("custom_fld_c_45"));
		row.setCustom_fld_c_46(rs.getString("custom_fld_c_46"));
		row.setCustom_fld_c_47(rs.getString("custom_fld_c_47"));
		row.setCustom_fld_c_48(rs.getString("custom_fld_c_48"));
		row.setCustom_fld_c_49(rs.getString("custom_fld_c_49"));
		row.setCustom_fld_c_50(rs.getString("custom_fld_c_50"));
		row.setCustom_fld_c_51(rs.getString("custom_fld_c_51"));
		row.setCustom_fld_c_52(rs.getString("custom_fld_c_52"));
		row.setCustom_fld_c_53(rs.getString("custom_fld_c_53"));
		row.setCustom_fld_c_54(rs.getString("custom_fld_c_54"));
		row.setCustom_fld_c_55(rs.getString("custom_fld_c_55"));
		row.setCustom_fld_c_56(rs.getString("custom_fld_c_56"));
		row.setCustom_fld_c_57(rs.getString("custom_fld_c_57"));
		row.setCustom_fld_c_58(rs.getString("custom_fld_c_58"));
		row.setCustom_fld_c_59(rs.getString("custom_fld_c_59"));
		row.setCustom_fld_c_60(rs.getString("custom_fld_c_60"));
		// The twenty custom_fld_d columns, 01 to 20, are also taken as text. Callers receive the
		// driver's string form of each value and must parse it themselves if they need a date.
		row.setCustom_fld_d_01(rs.getString("custom_fld_d_01"));
		row.setCustom_fld_d_02(rs.getString("custom_fld_d_02"));
		row.setCustom_fld_d_03(rs.getString("custom_fld_d_03"));
		row.setCustom_fld_d_04(rs.getString("custom_fld_d_04"));
		row.setCustom_fld_d_05(rs.getString("custom_fld_d_05"));
		row.setCustom_fld_d_06(rs.getString("custom_fld_d_06"));
		row.setCustom_fld_d_07(rs.getString("custom_fld_d_07"));
		row.setCustom_fld_d_08(rs.getString("custom_fld_d_08"));
		row.setCustom_fld_d_09(rs.getString("custom_fld_d_09"));
		row.setCustom_fld_d_10(rs.getString("custom_fld_d_10"));
		row.setCustom_fld_d_11(rs.getString("custom_fld_d_11"));
		row.setCustom_fld_d_12(rs.getString("custom_fld_d_12"));
		row.setCustom_fld_d_13(rs.getString("custom_fld_d_13"));
		row.setCustom_fld_d_14(rs.getString("custom_fld_d_14"));
		row.setCustom_fld_d_15(rs.getString("custom_fld_d_15"));
		row.setCustom_fld_d_16(rs.getString("custom_fld_d_16"));
		row.setCustom_fld_d_17(rs.getString("custom_fld_d_17"));
		row.setCustom_fld_d_18(rs.getString("custom_fld_d_18"));
		row.setCustom_fld_d_19(rs.getString("custom_fld_d_19"));
		row.setCustom_fld_d_20(rs.getString("custom_fld_d_20"));
		// referid, sessionuuid and uuid are separate columns copied as they come. The mapper does
		// not link one to another.
		row.setReferid(rs.getString("referid"));
		row.setSessionuuid(rs.getString("sessionuuid"));
		row.setUuid(rs.getString("uuid"));
		row.setValuetype(rs.getString("valuetype"));
		// The columns with the _s suffix go through their own _s setters, separate from the
		// unsuffixed fields above. For example, phonenumber and phonenumber_s can hold different
		// values on the same row.
		row.setQueue_s(rs.getString("queue_s"));
		row.setDispositionid_s(rs.getString("dispositionid_s"));
		row.setDisposition_s(rs.getString("disposition_s"));
		row.setRecordcreatedon_s(rs.getString("recordcreatedon_s"));
		row.setAgentid_s(rs.getString("agentid_s"));
		row.setAgentname_s(rs.getString("agentname_s"));
		row.setPhonenumber_s(rs.getString("phonenumber_s"));
		row.setRecordlastmodifiedon_s(rs.getString("recordlastmodifiedon_s"));

		return row;
	}
}
