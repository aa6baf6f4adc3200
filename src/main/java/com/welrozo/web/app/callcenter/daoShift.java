/*
 * Manages call-center shifts. Shifts are read straight from m_shift, but creates, updates and
 * deletes are queued as "agentshift" text commands rather than written to the table. Each change
 * checks for name clashes, passes its arguments through cliArg and hands the command to
 * commandaction. commandaction encrypts the command and logs it through dbinsert into
 * pbx.t_cliservercommandslog, together with the user, client IP, server IP and a server code read
 * from a local properties file. The returned actionInfo status is 0 for success, 1 for an error, 2
 * for an expired session and 3 when approval is pending.
 */
package com.welrozo.web.app.callcenter;

import com.welrozo.app.config.classes.actionInfo;
import com.sun.jersey.core.util.Base64;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.log4j.Logger;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.web.authentication.WebAuthenticationDetails;

public class daoShift {

    /**
     * Unlike daoQueue, every query in this class uses the switch-server JdbcTemplate.
     */
    callcenterDatabaseUtilities db = new callcenterDatabaseUtilities();
    private static final Logger logger = Logger.getLogger(daoShift.class);

    /**
     * shiftinterval is stored in minutes and formatted as HH24:MI, so 90 becomes "01:30" and a
     * null interval becomes "00:00".
     */
    public List<rowShift> getShift() {
        List<rowShift> returnValue = db.getSwitchServerJdbcTemplate().query("select id,shiftname,fromtime,shiftinterval,totime,"
                + "TO_CHAR((coalesce(shiftinterval,0) || ' minutes')::interval, 'HH24:MI') as shiftintervalstr "
                + "from callcenter.m_shift order by id;", new cursorShift());
        return returnValue;
    }

    /**
     * A command is built only when no shift already has this name, giving "agentshift create
     * <name> interval <minutes> starttime <from>". An argument rejected by cliArg or a failed
     * query becomes status 1 with the exception message.
     */
    public actionInfo addshift(rowShift rowdata) {
        actionInfo _actioninfo = new actionInfo();
        Authentication auth = SecurityContextHolder.getContext().getAuthentication();
        String sql = "";
        String _CLIcommand = "";
        try {
            sql = "select count(*) from callcenter.m_shift where shiftname=?";
            Object[] param = new Object[]{rowdata.getShiftname()};
            int[] type = new int[]{Types.VARCHAR};
            int result = db.getSwitchServerJdbcTemplate().queryForObject(sql, param, type, Integer.class);
            if (result == 0) {
                _CLIcommand = "agentshift create " + cliArg(rowdata.getShiftname()) + " interval " + cliArg(rowdata.getShiftinterval())
                        + " starttime " + cliArg(rowdata.getFromtime());
                System.out.println("clicommand: " + _CLIcommand);
                if (!_CLIcommand.isEmpty()) {
                    _actioninfo = this.commandaction(_CLIcommand.trim());
                }
                // The success message replaces the text only for status 0, so approval-pending and
                // error messages from commandaction are kept.
                if (_actioninfo.getStatus() == 0) {
                    _actioninfo.setMessage("Data Submitted Successfully");
                }
            } else {
                _actioninfo.setStatus(1);
                _actioninfo.setMessage("Shift Name Aleady Exists");
            }
        } catch (Exception EX) {
            _actioninfo.setStatus(1);
            _actioninfo.setMessage(EX.getMessage());
        }
        return _actioninfo;
    }

    /**
     * The duplicate check skips the row's own id, so saving a shift under its current name passes.
     * The start time and the interval go out as two separate commands, both keyed by shift name.
     */
    public actionInfo updateshift(rowShift rowdata) {
        actionInfo _actioninfo = new actionInfo();
        Authentication auth = SecurityContextHolder.getContext().getAuthentication();
        String sql = "";
        String _CLIcommand = "";
        try {
            sql = "select count(*) from callcenter.m_shift where shiftname=? and id<>?";
            Object[] param = new Object[]{rowdata.getShiftname(), rowdata.getId()};
            int[] type = new int[]{Types.VARCHAR, Types.INTEGER};
            int result = db.getSwitchServerJdbcTemplate().queryForObject(sql, param, type, Integer.class);
            if (result == 0) {
                _CLIcommand = "agentshift update " + cliArg(rowdata.getShiftname()) + " starttime " + cliArg(rowdata.getFromtime());
                System.out.println("clicommand: " + _CLIcommand);
                if (!_CLIcommand.isEmpty()) {
                    _actioninfo = this.commandaction(_CLIcommand.trim());
                }
                _CLIcommand = "agentshift update " + cliArg(rowdata.getShiftname()) + " interval " + cliArg(rowdata.getShiftinterval());
                System.out.println("clicommand: " + _CLIcommand);
                // The interval command is sent only if the start-time command returned status 0,
                // so a failure stops the pair halfway with that failure's status and message.
                if (_actioninfo.getStatus() == 0) {
                    _actioninfo = this.commandaction(_CLIcommand.trim());
                }
                if (_actioninfo.getStatus() == 0) {
                    _actioninfo.setMessage("Data Updated Successfully");
                }
            } else {
                _actioninfo.setStatus(1);
                _actioninfo.setMessage("Shift Name Aleady Exists");
            }
        } catch (Exception EX) {
            _actioninfo.setStatus(1);
            _actioninfo.setMessage(EX.getMessage());
        }
        return _actioninfo;
    }

    /**
     * Nothing is checked before the command is built. The command text contains "delete", so
     * commandaction marks it pending and the caller gets status 3.
     */
    public actionInfo deleteshift(rowShift rowdata) {
        actionInfo _actioninfo = new actionInfo();
        Authentication auth = SecurityContextHolder.getContext().getAuthentication();
        String sql = "";
        String _CLIcommand = "";
        try {
            _CLIcommand = "agentshift delete " + cliArg(rowdata.getShiftname());

            if (!_CLIcommand.isEmpty()) {
                _actioninfo = this.commandaction(_CLIcommand.trim());
            }
        } catch (Exception EX) {
            _actioninfo.setStatus(1);
            _actioninfo.setMessage(EX.getMessage());
        }
        return _actioninfo;
    }

    /**
     * String.valueOf turns null into "null", which passes the check. Empty text and any
     * whitespace, ; | & ` $ < > backslash or quote are rejected, so each argument stays a single
     * token; "Night Shift" throws, while "Night_Shift" is returned unchanged.
     */
    private static String cliArg(Object value) {
        String s = String.valueOf(value);
        if (s.isEmpty() || !s.matches("[^\\s;|&`$<>\\\\\"']+")) {
            throw new IllegalArgumentException("Invalid command argument");
        }
        return s;
    }

    /**
     * An anonymousUser session gets status 2 and nothing is logged. If the properties file cannot
     * be read, status 1 is set but processing goes on with an empty server code, and dbinsert's
     * result then replaces that status.
     */
    public actionInfo commandaction(String _clicommand) throws SQLException {
        actionInfo _actioninfo = new actionInfo();
        Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
        String loggedinuser = SecurityContextHolder.getContext().getAuthentication().getName();
        String _remarks = "";
        if (!loggedinuser.equalsIgnoreCase("anonymousUser")) {
            try {
                String outputfilename = "";

                Properties prop = new Properties();
                InputStream input = null;
                String scode = "";
                String fileName = "/etc/coraltelecom/callserver.manager.conf";
                String _clicommandencrypt = "";
                try {
                    input = new FileInputStream(fileName);
                    prop.load(input);
                    if (prop.getProperty("servercode") != null && prop.getProperty("servercode").length() > 0) {
                        scode = prop.getProperty("servercode");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    _actioninfo.setStatus(1);
                    _actioninfo.setMessage(e.getMessage());
                }

                long epochtime = System.currentTimeMillis();
                // The output file name is the current epoch milliseconds, a dash and the server
                // code.
                outputfilename = epochtime + "-" + scode;
                _clicommandencrypt = this.encryptContains(_clicommand);
                // delete commands wait for administrator approval
                Character _executed = 'N';
                // This is a substring test on the whole command, so any argument containing
                // "delete" also marks the command 'P' instead of 'N'.
                if (_clicommand.contains("delete")) {
                    _executed = 'P';
                }
                if (_clicommand.contains("system approval")) {
                    _remarks = "apprcmd";
                }
                _actioninfo = this.dbinsert(loggedinuser, outputfilename, _clicommandencrypt, scode, _executed, _remarks);

            } catch (Exception EX) {
                EX.printStackTrace();
                _actioninfo.setStatus(1);
                _actioninfo.setMessage(EX.getMessage());
            }

        } else {
            _actioninfo.setStatus(2);
            _actioninfo.setMessage("Session has been expired, please relogin.");
        }

        return _actioninfo;
    }

    /**
     * The authentication details must be WebAuthenticationDetails, which supply the client IP.
     * outputfilepath is stored as an empty string, and status 3 or 0 is set once the insert
     * succeeds, depending on whether the flag is 'P'.
     */
    public actionInfo dbinsert(String loggedinuser, String outfilename, String clicommand, String servercode, Character _executed, String _remarks) {
        actionInfo _actionInfo = new actionInfo();
        Authentication auth = SecurityContextHolder.getContext().getAuthentication();
        WebAuthenticationDetails authentication = (WebAuthenticationDetails) auth.getDetails();
        String _clientip = authentication.getRemoteAddress();
        String _serverip = this.getserverip();
        String sql = "";
        try {
            sql = "INSERT INTO pbx.t_cliservercommandslog(recordcreatedby,outputfilename,outputfilepath,clicommand,servercode,executed,commandexecutedby_clientip,commandexecutedon_serverip,remarks)"
                    + "VALUES (?,?,?,?,?,?,?,?,?);";
            db.getSwitchServerJdbcTemplate().update(sql,
                    new Object[]{loggedinuser, outfilename, "", clicommand, servercode, _executed, _clientip, _serverip, _remarks},
                    new int[]{Types.VARCHAR, Types.VARCHAR, Types.VARCHAR, Types.VARCHAR, Types.VARCHAR, Types.CHAR, Types.VARCHAR, Types.VARCHAR, Types.VARCHAR});

            if (_executed.equals('P')) {
                _actionInfo.setStatus(3);
                _actionInfo.setMessage("Command has been submitted sucessfully.<br>Please make it approve through Administrator!!!");
            } else {
                _actionInfo.setStatus(0);
                _actionInfo.setMessage("Command executed successfully");
            }

        } catch (Exception e) {
            _actionInfo.setStatus(1);
            _actionInfo.setMessage(e.getCause().getMessage());
        }
        return _actionInfo;
    }

    /**
     * Returns the IPv4, non-loopback address of eth0, with the leading slash of
     * InetAddress.toString removed. When several addresses match, the last one wins; a missing
     * interface or any exception yields "".
     */
    public String getserverip() {
        String eth0 = "";
        try {
            String interfaceName = "eth0";
            NetworkInterface networkInterface = NetworkInterface.getByName(interfaceName);
            if (networkInterface != null) {
                List<InterfaceAddress> inetAddressAll = networkInterface.getInterfaceAddresses();
                for (InterfaceAddress address : inetAddressAll) {
                    InetAddress currentAddress;
                    currentAddress = address.getAddress();
                    if (currentAddress instanceof Inet4Address && !currentAddress.isLoopbackAddress() && !address.getBroadcast().toString().startsWith("0")) {
                        eth0 = currentAddress.toString().replace("/", "");
                    }
                }
            }
        } catch (Exception ex) {
            logger.error("Error at getserverip : ", ex);
        }
        return eth0;
    }

     /**
      * The AES key is derived from a fixed string through SHA-1, and the command is encrypted with
      * AES/ECB/PKCS5Padding and Base64-encoded. Padding rounds up to a multiple of 16 bytes, so a
      * 20-byte command gives 32 bytes and 44 Base64 characters. Empty input or a caught failure
      * leaves rtrVal null, and the final new String call then throws NullPointerException.
      */
     public String encryptContains(String keyvalue) {
        byte[] rtv = null;
        
        byte[] rtrVal = null;
        if (!keyvalue.isEmpty()) {
            MessageDigest sha = null;
            String privatekey = "PRIVATE_KEY_PLACEHOLDER";
            String passwordkey = privatekey;

            try {
                byte[] key = passwordkey.getBytes("UTF-8");
                sha = MessageDigest.getInstance("SHA-1");
                key = sha.digest(key);
                key = Arrays.copyOf(key, 16); // use only first 128 bit
                SecretKeySpec secretKey = new SecretKeySpec(key, "AES");

                Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                cipher.init(Cipher.ENCRYPT_MODE, secretKey);
                rtv = cipher.doFinal(keyvalue.getBytes("UTF-8"));
                rtrVal = Base64.encode(rtv);

            } catch (NoSuchAlgorithmException e) {
                logger.error(e.getMessage());
            } catch (UnsupportedEncodingException e) {
                logger.error(e.getMessage());
            } catch (Exception e) {
                logger.error(e.getMessage());
            }

        }
        return new String(rtrVal);
    }
}
