package com.ibm.ccd.common.util;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecScuUserTable;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Date;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * How passwords are stored (a SHA-256 digest, hex) and the login strings that let a user in
 * until a date (signed with the setting login_string_key).
 */
public class EncryptionUtil {

    /**
     * The stored form of a password: the hex SHA-256 digest of its UTF-8 bytes.
     *
     * @throws AustinException for a null password
     */
    public static String encrypt(String sPassword) throws AustinException {
        if (null == sPassword) {
            throw new AustinException("No password to encrypt");
        }
        try {
            return hex(MessageDigest.getInstance("SHA-256").digest(sPassword.getBytes(StandardCharsets.UTF_8)));
        }
        catch (GeneralSecurityException e) {
            throw new AustinException(e);
        }
    }

    /**
     * The URL with a parameter login_string that logs the user of the context's company in until
     * the date: the base64 (URL alphabet) of "company|user|expiry millis", a dot, and the hex
     * HMAC-SHA256 of that text under the setting login_string_key.
     *
     * @throws AustinException when the company has no such user or the key is not set
     */
    public static String getFullLoginString(AustinContext ctx, String sUrl, Date dExpiration, String sUserName)
            throws AustinException {
        if (null == GenSecScuUserTable.getByUserCompany(ctx, sUserName, ctx.getCompanyId())) {
            throw new AustinException("Unknown user [" + sUserName + "] of company [" + ctx.getCompanyCode() + "]");
        }
        String sKey = Configuration.getValue("login_string_key");
        if (StringUtils.checkString(sKey, "").length() == 0) {
            throw new AustinException("The setting login_string_key is not set");
        }
        String sPayload = ctx.getCompanyCode() + "|" + sUserName + "|" + dExpiration.getTime();
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(sKey.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            String sToken = Base64.getUrlEncoder().withoutPadding().encodeToString(
                    sPayload.getBytes(StandardCharsets.UTF_8)) + "."
                    + hex(mac.doFinal(sPayload.getBytes(StandardCharsets.UTF_8)));
            String sBase = StringUtils.checkString(sUrl, "");
            return sBase + ((sBase.indexOf('?') < 0) ? "?" : "&") + "login_string=" + sToken;
        }
        catch (GeneralSecurityException e) {
            throw new AustinException(e);
        }
    }

    private static String hex(byte[] ab) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < ab.length; i++) {
            sb.append(Character.forDigit((ab[i] >> 4) & 0xf, 16)).append(Character.forDigit(ab[i] & 0xf, 16));
        }
        return sb.toString();
    }
}
