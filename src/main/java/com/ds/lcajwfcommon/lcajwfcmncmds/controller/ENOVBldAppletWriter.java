/*
 * Builds the HTML that embeds a fixed applet class and archive list, and writes it into a page as
 * a script call rather than as raw markup. Callers create the writer with a codebase, add
 * name/value pairs with setParameter, then call writeAppletHtml. That method reads the current
 * session's browser to pick a wrapper and emits the parameters both as PARAM tags and as EMBED
 * attributes. It then escapes the finished markup into a JavaScript string passed to writehtml.
 * escapeAttr, isAttrName and escapeJs keep parameter text from breaking out of attribute values,
 * attribute names or the script string.
 */
package com.ds.lcajwfcommon.lcajwfcmncmds.controller;

import com.dassault_systemes.catjdialog.catjdghtml.CATHTMLSessionManager;
import com.dassault_systemes.catjsystem.CATBrowserProperties;
import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTraceMgr;

import java.io.PrintWriter;
import java.io.Writer;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Applet Writer
 */
public class ENOVBldAppletWriter {

    //-----------------------------------------------------------------------
    // INTERNAL STATIC CONSTANTS
    //-----------------------------------------------------------------------    
    private final static String _archives = "LCAJWFJViewsGraphApplet.jar, jviewsframework65.jar, jviewsdiagrammer65.jar, xmlapi.jar, jxerces.jar";
    private final static String _appletClass = "com.dassault_systemes.lcajwfcommon.lcajwfjviewsgraphapplet.gui.ENOVJViewsGrapher";
    
    //-----------------------------------------------------------------------
    // MEMBERS
    //-----------------------------------------------------------------------      
    private int    _height;
    private int    _width;
    private String _maxwidth;
    private String _maxheight;     
    private String _codebase;
    /**
     * Both constructors set this to true, so the OBJECT tag takes the percentage sizes.
     */
    private boolean maximizeWindow = false;
    /**
     * Parameter name to value; Hashtable key order is not insertion order, so parameters appear in
     * no fixed sequence.
     */
    private Hashtable _parms;
    
    //-----------------------------------------------------------------------
    // Constructors 
    //-----------------------------------------------------------------------
    public ENOVBldAppletWriter(String codebase, int width, int height) {        
        _codebase    = codebase;
        _width       = width;
        _height      = height;
        // These "100%" values also feed the WIDTH and HEIGHT PARAMs and the EMBED size, whatever
        // width and height were passed.
        _maxwidth   = "100%";    
        _maxheight  = "100%";
        maximizeWindow = true;
        _parms = new Hashtable();        
    }

    /**
     * Simple Constructor, applet fills entire display.
     * @param codebase
     */
    public ENOVBldAppletWriter(String codebase) {
        this(codebase, 600, 400);
    }    
    
    /**
     * Set an applet parameter to the specified value.
     * @param parmName parameter name
     * @param parmValue parameter value
     */
    public void setParameter(String parmName, String parmValue){
        // Null names or values are dropped silently; a repeated name replaces the earlier value.
        if (null == parmName) return;
        if (null == parmValue) return;
        
        if (null != _parms){
            _parms.put(parmName, parmValue);
        }
    }

    /**
     * write out html tag structure ...
     * @param writer The output to place the html into
     */
    public synchronized void writeAppletHtml(Writer writer){

        try {

            PrintWriter   pw    = null;
            StringBuffer  sb    = new StringBuffer();
            
            // An existing PrintWriter is reused; any other Writer is wrapped.
            if (writer instanceof PrintWriter) {
                pw = (PrintWriter) writer;                
            } else {
                pw = new PrintWriter(writer);
            }
            
            final CATHTMLSessionManager sessMgr = CATHTMLSessionManager.getSessionManager(CATSession.getCurrentSession());
            
            final CATBrowserProperties browser = sessMgr.getBrowser();

	    // Check for browser type
	    int browserType             = browser.getType();
	    String userAgent    = browser.getUserAgent();
	    boolean isAIX               = ( (userAgent == null) ? false : (userAgent.toLowerCase().indexOf("aix") > -1) );
	    // The table wrapper replaces the OBJECT tag only for browser type 5 whose user agent
	    // contains "aix" in any letter case; a null user agent counts as not AIX.
	    boolean noInjection         = ( (browserType == 5) && isAIX );

            if ( noInjection ) {
                // Wrap in a table instead of an OBJECT tag
                sb.append("<table style='width:100%; height:100%'><tbody><tr style='margin:0px; padding:0px; height=100%' ><td style='width:100%; margin:0px; padding:0px;' >");
            } else if ( maximizeWindow ) {
                // OBJECT tag using the maximized size
                sb.append("<OBJECT classid='clsid:8AD9C840-044E-11D1-B3E9-00805F499D93' WIDTH = '" 
                        +  _maxwidth  
                        + "' HEIGHT = '" + _maxheight
                        + "' ALIGN = 'TOP' codebase='http://java.sun.com/update/1.5.0/jinstall-1_5_0_07-windows-i586.cab'>");            
            } else {
                sb.append("<OBJECT classid='clsid:8AD9C840-044E-11D1-B3E9-00805F499D93' WIDTH = '" 
                        +  _width 
                        + "' HEIGHT = '" + _height
                        + "' ALIGN = 'TOP' codebase='http://java.sun.com/update/1.5.0/jinstall-1_5_0_07-windows-i586.cab'>");
                
            }

            // CODE and ARCHIVE are constants and go in unescaped; the codebase is escaped, and a
            // null codebase becomes the text "null" through String.valueOf.
            sb.append("   <PARAM NAME ='CODE'     VALUE = '" + _appletClass + "'/>");
            sb.append("   <PARAM NAME ='ARCHIVE'  VALUE = '" + _archives + "'/>");            
            sb.append("   <PARAM NAME ='CODEBASE' VALUE = '" + escapeAttr(_codebase) + "'/>");
            sb.append("   <PARAM NAME ='WIDTH'    VALUE = '" + _maxwidth + "'/>");
            sb.append("   <PARAM NAME ='HEIGHT'   VALUE = '" + _maxheight + "'/>");
            
            Enumeration parmNames = _parms.keys();
            // Each stored parameter becomes a PARAM tag, with its name and value both escaped.
            while(null != parmNames && parmNames.hasMoreElements()){
                String parmName = (String) parmNames.nextElement();
                String parmVal = (String) _parms.get(parmName);
                sb.append("   <param name='"+escapeAttr(parmName)+"' value='"+escapeAttr(parmVal)+"'/>");
            }
            
            sb.append("<COMMENT>");
            sb.append("<EMBED");
            sb.append(" type='application/x-java-applet;version=1.3'");
            sb.append(" CODE='" + _appletClass + "'");            
            sb.append(" CODEBASE='" + escapeAttr(_codebase) + "'");  
            sb.append(" ARCHIVE='" + _archives + "'");
            sb.append(" ALIGN='TOP'");
            sb.append(" width='" + _maxwidth + "'");
            sb.append(" height='" + _maxheight + "'");
            
            // The same parameters are repeated as EMBED attributes. Here the name is written raw,
            // so a name that isAttrName rejects is left out of EMBED while still present as a
            // PARAM tag.
            parmNames = _parms.keys();
            while(null != parmNames && parmNames.hasMoreElements()){
                String parmName = (String) parmNames.nextElement();
                String parmVal = (String) _parms.get(parmName);
                if (!isAttrName(parmName)) {
                    continue;
                }
                sb.append(' ').append(parmName).append("='").append(escapeAttr(parmVal)).append("' ");
            }
                        
            sb.append(" pluginspage='http://java.sun.com/products/plugin/1.3/plugin-install.html'");
            sb.append(" >");
            
            sb.append("<NOEMBED>");
            sb.append(".... you should NOT see this....");
            sb.append("</NOEMBED>");            
            sb.append("</EMBED>");            
            sb.append("</COMMENT>");
            
            // Closes whichever wrapper was opened above, so the two noInjection checks must stay
            // in step.
            if ( noInjection ) {
                sb.append( "</td></tr></tbody></table>" );
            } else {
                sb.append("</OBJECT>");
            }

            // The whole markup is built before any write, so an exception while building it leaves
            // the writer untouched; errors go to the trace manager and never reach the caller.
            String html = sb.toString();
            pw.write("\n<SCRIPT>");
            pw.write("writehtml(\"" + escapeJs(html) + "\");");
            pw.write("</SCRIPT>\n");                

        } catch (Exception ex) {
            WSTraceMgr.printError(ex);
        }
    }

    /**
     * Replaces the five HTML-special characters with entities so a value cannot end its
     * single-quoted attribute; null becomes "null". Example: it's a<b becomes it&#39;s a&lt;b.
     */
    private static String escapeAttr(String s) {
        String v = String.valueOf(s);
        StringBuffer out = new StringBuffer(v.length());
        for (int i = 0; i < v.length(); i++) {
            char c = v.charAt(i);
            switch (c) {
                case '&':  out.append("&amp;"); break;
                case '<':  out.append("&lt;"); break;
                case '>':  out.append("&gt;"); break;
                case '\'': out.append("&#39;"); break;
                case '"':  out.append("&quot;"); break;
                default:   out.append(c);
            }
        }
        return out.toString();
    }

    /**
     * Accepts only non-empty names with none of these: control characters, space, quotes, angle
     * brackets, slash, equals, ampersand or DEL. Any of them could end or corrupt an unquoted
     * attribute name.
     */
    private static boolean isAttrName(String s) {
        if (s == null || s.length() == 0) return false;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c <= ' ' || c == '"' || c == '\'' || c == '>' || c == '<'
                    || c == '/' || c == '=' || c == '&' || c == 0x7F) {
                return false;
            }
        }
        return true;
    }

    /**
     * Escapes text for a double-quoted JavaScript literal; U+2028 and U+2029 are escaped because
     * older JavaScript treats them as line terminators inside strings.
     */
    private static String escapeJs(String s) {
        StringBuffer out = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '\\': out.append("\\\\"); break;
                case '"':  out.append("\\\""); break;
                case '\n': out.append("\\n"); break;
                case '\r': out.append("\\r"); break;
                case '<':  out.append("\\u003C"); break;
                case '>':  out.append("\\u003E"); break;
                case '\u2028': out.append("\\u2028"); break;
                case '\u2029': out.append("\\u2029"); break;
                default:   out.append(c);
            }
        }
        return out.toString();
    }
  
  
}
