/*
 * Sends outbound HTTP requests built from an ampersand-separated rowdata string of key/value
 * tokens, and wraps each reply in a postInfo. sendingGetRequest turns the pairs into a query
 * string and uses the caller's method. sendingPostRequest turns them, plus optional raw text, into
 * a body that it always sends with POST. Both add Basic authorization when a username or password
 * is given, read the body only on status 200, and store status and data in the single postInfo
 * held by the instance.
 */
package com.welrozo.web.app.scheduler;

import com.welrozo.app.config.classes.postInfo;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.tomcat.util.codec.binary.Base64;

public class HttpURLConnections {
    /**
     * Sent as the User-Agent header on both kinds of request.
     */
    private final String USER_AGENT = "Mozilla/5.0";
    /**
     * Created once per instance and returned by both methods, so every call on one object returns
     * this same postInfo. Data is set only on a 200 reply, so after a non-200 call it still holds
     * whatever an earlier call stored.
     */
    postInfo returnVal = new postInfo();

    /**
     * Sends a request of the given method to _url, the key/value pairs of rowdata in its query
     * string, with no body. rowdata, _username and _password must not be null, since trim and
     * isEmpty are called on them.
     */
    public postInfo  sendingGetRequest(String rowdata,String methodtype,String _url,String _username,String _password) throws Exception {
    	// Tokens are matched by prefix, so "key" also matches a token such as "keyA=x", and each
    	// value token pairs with the latest key: "key=q&value=x&value=y" gives "q=x&q=y".
    	String [] pairs = rowdata.trim().split("&");
        String _key = "";
        String _value="";
    	String withoutLastCharacter = "";
    	URL obj = null;
    	for (String param : pairs)
    	{
    		// A key token with nothing after '=' ends the loop, so every later token is ignored:
    		// "key=a&value=1&key=&value=2" sends only "a=1".
    		if(param.startsWith("key")) {
    			if (!_key.isEmpty()) {
    		        try {
    		        	
    		         _key = param.split("=")[1];
    		        } catch (ArrayIndexOutOfBoundsException e) {
    		        	break;
    		        }
    		    } else {
    		        try {
    		        	
    		         _key = param.split("=")[1];
    		        } catch (ArrayIndexOutOfBoundsException e) {
    		        	break;
    		        }
    		    }
    		}
    		
    		// A value token with nothing after '=' still adds its key with an empty value, so
    		// "key=a&value=" gives "a=".
    		if(param.startsWith("value")) {
                if (!_value.isEmpty()) {
                	
                	 try {
                	 _value = _value + _key +"="+ param.split("=")[1]+"&";
                	 } catch (ArrayIndexOutOfBoundsException e) {
                		 _value = _value + _key + "=&";
                	 
                	 }
                } else {

                	
                	 try {
                    	_value = _value + _key +"="+ param.split("=")[1]+"&";
                    	 } catch (ArrayIndexOutOfBoundsException e) {
                    		 _value = _value + _key + "=&";
                    	 }
                }
            }
    		
            
    	}
    	// Drops the trailing '&' left by the last pair; with no value tokens the string stays
    	// empty and _url is used unchanged.
    	if(!_value.isEmpty()) { 
    	withoutLastCharacter = _value.substring(0,_value.length() - 1);
    	}
    	
    	
    	// The pairs go in the query string. A malformed _url makes this throw before any
    	// connection is opened.
    	URL url  = new URL(withoutLastCharacter.isEmpty() ? _url : _url + (_url.contains("?") ? "&" : "?") + withoutLastCharacter);
        // openConnection does not contact the server yet, so the method and headers set below must
        // be in place before getResponseCode sends the request. A method name that
        // HttpURLConnection does not know makes setRequestMethod throw ProtocolException.
        HttpURLConnection con1 = (HttpURLConnection) url.openConnection();

        // optional default is GET
        con1.setRequestMethod(methodtype);
        // Sent when either credential is non-empty, so a username with an empty password goes out
        // as "user:"; getBytes uses the platform default charset.
        if(!_username.isEmpty() || !_password.isEmpty()) {
 	    	String cred = _username +":"+_password;
 	    	byte[] encoded = Base64.encodeBase64(cred.getBytes());
 	    	String credentials =  new String(encoded);
 	    	con1.setRequestProperty("Authorization", "Basic " + credentials);
        }

        //add request header
        con1.setRequestProperty("User-Agent", USER_AGENT);

        // getResponseCode sends the request and throws on a connection failure. Only a 200 reply
        // has its body read, and each line gets back the '\n' that readLine stripped, so the data
        // ends with a newline.
        int responseCode = con1.getResponseCode();
        if (responseCode==200)
        {
        	
        	BufferedReader in = new BufferedReader(
     	     new InputStreamReader(con1.getInputStream()));
     	     String output;
     	     StringBuffer response = new StringBuffer();
     	     while ((output = in.readLine()) != null) {
     	      response.append(output+ '\n');
     	     }
     	     in.close();
     	     returnVal.setData( response.toString());
        }
        returnVal.setStatus( responseCode);
        return returnVal;
    }
    
    /**
     * Builds a form body from rowdata and POSTs it. Tokens are split on '&'. A "key" or "bodykey"
     * token sets the current key, and a "value" or "bodyvalue" token appends key=value&. For
     * example, "key=a&value=1&bodykey=b&bodyvalue=2" gives the body "a=1&b=2". Only the text
     * between the first and second '=' is taken, and nothing is URL-encoded. With form_data=raw,
     * rawtextarea follows the pairs.
     */
    postInfo sendingPostRequest(String rowdata,String methodtype,String _url,String _username,String _password,String rawtextarea) throws Exception {
    	
    
    	// "bodykey" does not start with "key" and "bodyvalue" does not start with "value", so each
    	// has its own branch below, but the pairs they build go into the same body.
    	String [] pairs = rowdata.trim().split("&");
        String _key = "";
        String _value="";
        String _formdataparam = "";
    	String withoutLastCharacter = "";
        String formdata="";
    	 HttpURLConnection con = null;
    	for (String param : pairs)
    	{
    		// Unlike the GET parser, an empty key token does not stop the loop: a key already set
    		// is kept, and otherwise the key stays empty.
    		if(param.startsWith("key")) {
    			if (!_key.isEmpty()) {
    		        try {
    		        	
    		         _key = param.split("=")[1];
    		        } catch (ArrayIndexOutOfBoundsException e) {
    		        	 _key = _key + "";
    		        }
    		    } else {
    		        try {
    		        	
    		         _key = param.split("=")[1];
    		        } catch (ArrayIndexOutOfBoundsException e) {
    		        	_key = "";
    		        }
    		    }
    		}
    		
    		// When no pair has been collected yet, an empty value token leaves the body empty
    		// instead of adding "key=". So "key=a&value=&key=b&value=2" sends "b=2", while
    		// "key=a&value=1&key=b&value=" sends "a=1&b=".
    		if(param.startsWith("value")) {
                if (!_value.isEmpty()) {
                	
                	 try {
                	 _value = _value + _key +"="+ param.split("=")[1]+"&";
                	 } catch (ArrayIndexOutOfBoundsException e) {
                		 _value = _value + _key + "=&";
                	 }
                } else {

                	
                	 try {
                    	_value = _value + _key +"="+ param.split("=")[1]+"&";
                    	 } catch (ArrayIndexOutOfBoundsException e) {
                    		 _value = "";
                    	 }
                }
            }
    		
    		if(param.startsWith("bodykey")) {
    			if (!_key.isEmpty()) {
    		        try {
    		        	
    		         _key = param.split("=")[1];
    		        } catch (ArrayIndexOutOfBoundsException e) {
    		        	 _key = _key + "";
    		        }
    		    } else {
    		        try {
    		        	
    		         _key = param.split("=")[1];
    		        } catch (ArrayIndexOutOfBoundsException e) {
    		        	_key = "";
    		        }
    		    }
    		}
    		
    		// Follows the same rules as a value token, including dropping an empty first value.
    		if(param.startsWith("bodyvalue")) {
                if (!_value.isEmpty()) {
                	
                	 try {
                	 _value = _value + _key +"="+ param.split("=")[1]+"&";
                	 } catch (ArrayIndexOutOfBoundsException e) {
                		 _value = _value + _key + "=&";
                	 }
                } else {

                	
                	 try {
                    _value = _value + _key +"="+ param.split("=")[1]+"&";
                    	 } catch (ArrayIndexOutOfBoundsException e) {
                    		 _value = "";
                    	 }
                }
            }
            
            
            // Only "raw" changes the body below. A "form_data=" token with nothing after '='
            // throws ArrayIndexOutOfBoundsException out of the method, since this split has no
            // catch.
            if(param.startsWith("form_data")) {
            	formdata = param.split("=")[1];
            	
            }
    		
            
    	}
    	if(!_value.isEmpty()) { 
    	withoutLastCharacter = _value.substring(0,_value.length() - 1);
    	}
    	// A raw body is sent as typed, after any pairs.
    	if(formdata.equalsIgnoreCase("raw")) {
    		_formdataparam = rawtextarea;
    	}
    	if(!_formdataparam.isEmpty()) {
    		
    		// The raw text is joined with no '&' between, so the pair "a=1" and raw text "b=2"
    		// give "a=1b=2".
    		withoutLastCharacter +=_formdataparam;
    	}

    	// A malformed _url throws MalformedURLException here, before any connection is opened.
    	URL url  = new URL(_url);
        	
       try {
        	
    	// If openConnection throws, the stack trace is printed and con stays null, so the next use
    	// of con throws NullPointerException.
    	con = (HttpURLConnection) url.openConnection();
        } catch(Exception e) {
        	e.printStackTrace();
        }
        
        // Uses the same Basic scheme as the GET method; it must be set before getOutputStream or
        // getResponseCode sends the request.
        if(!_username.isEmpty() || !_password.isEmpty()) {
	    	String cred = _username +":"+_password;
	    	byte[] encoded = Base64.encodeBase64(cred.getBytes());
	    	String credentials =  new String(encoded);
	    	con.setRequestProperty("Authorization", "Basic " + credentials);
        }

    	

    	con.setRequestMethod("POST");
       
    	con.setRequestProperty("User-Agent", USER_AGENT);
    	con.setRequestProperty("Accept-Language", "en-US,en;q=0.5");
        
        // "form-data", "raw" and any other setting, including none, all send the urlencoded type.
        if(formdata.equalsIgnoreCase("form-data")) {
        	con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        } else if(formdata.equalsIgnoreCase("raw")) {
        	con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        } else {
        	con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        }

        String urlParameters = withoutLastCharacter ;

        // Send post request
        con.setDoOutput(true);
        // setDoOutput has to come before getOutputStream. With an empty body no stream is opened
        // and the POST goes out at getResponseCode without one; writeBytes writes only the low
        // eight bits of each char.
        if(!urlParameters.isEmpty()) {
        DataOutputStream wr = new DataOutputStream(con.getOutputStream());
        wr.writeBytes(urlParameters);
        wr.flush();
        wr.close();
        }

        int responseCode = con.getResponseCode();
        // Only a 200 reply has its body read; each line is followed by '\r' in place of the line
        // break that readLine removed.
        if (responseCode==200)
        {
        	   	BufferedReader in = new BufferedReader(
        	     new InputStreamReader(con.getInputStream()));
        	     String inputLine;
        	     StringBuffer response = new StringBuffer();
        	     while ((inputLine = in.readLine()) != null) {
        	      response.append(inputLine);
        	      response.append('\r');
        	     }
        	     in.close();
        	     returnVal.setData( response.toString());
        }
        returnVal.setStatus( responseCode);
        return returnVal;
    	
    

    }

}
