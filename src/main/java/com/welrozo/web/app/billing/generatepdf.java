/*
 * Sends the file at a given server path to the HTTP client as a PDF attachment, reading it fully
 * into memory and writing it to the servlet response. An empty path does nothing; a null or
 * unreadable path throws inside the try, the stack trace is printed, and no headers or body are
 * sent.
 */
package com.welrozo.web.app.billing;

import java.io.File;
import java.io.FileInputStream;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.IOUtils;

public class generatepdf {
	public void downloadFiles(String _filepath,HttpServletResponse response) {

		File downloadFile = null;
		String cc_record_filename = "";
		String fileExt = null;
		
			cc_record_filename = _filepath;
		try {
			if (!cc_record_filename.isEmpty() && cc_record_filename.length() != 0) {

				downloadFile = new File(cc_record_filename);

				fileExt = downloadFile.getName();

				FileInputStream inputStream = new FileInputStream(downloadFile);

				// set content attributes for the response
				String headerKey = "Content-Disposition";
				// Only the file's own name, without its directories, is offered as the download
				// name.
				String headerValue = String.format("attachment; filename=\"%s\"", fileExt);
				response.setHeader(headerKey, headerValue);
				response.setContentType("application/pdf");

				// write the file to the response

				ServletOutputStream out = response.getOutputStream();
				// The whole file is held as one byte array, so memory use grows with file size.
				byte[] bytes = IOUtils.toByteArray(inputStream);
				inputStream.close();

				out.write(bytes);
				out.close();
				out.flush();
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
