/*
 * Helpers for files on Android external storage: measuring a directory tree, appending to or
 * reading text files, removing a directory one level deep, and turning a small XML string into a
 * map. Paths are built by joining caller strings onto the storage root, with the GprsPush subtree
 * fixed for two readers and one deleter. Several methods check that storage is mounted before
 * touching it. Readers join the file's non-empty lines and report trouble through fixed return
 * values ("", "0", "no_file", "file_error") rather than exceptions.
 */
package com.cyvovik.util;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public final class FileUtils {

    /**
     * 得到目录文件大小
     */
    public static long getDirectorySize(File dir) {

        // Sizes add up recursively: each file adds its length, and each subdirectory adds its own
        // entry length plus its contents. A null argument or one that is not a directory gives 0.
        long size = 0;
        if (dir != null && dir.isDirectory()) {
            File[] files = dir.listFiles();
            // listFiles gives null when the directory cannot be listed, and this level then
            // contributes 0.
            if (files == null) {
                return size;
            }
            for (File file : files) {
                if (file.isFile()) {
                    size += file.length();
                } else if (file.isDirectory()) {
                    size += file.length();
                    size += getDirectorySize(file);
                }
            }
        }
        return size;
    }

    /**
     * 追加文件：使用FileOutputStream，在构造FileOutputStream时，把第二个参数设为true
     * 
     * @param content 内容
     * @param fileName 文件名字
     * 
     */
    public static void appendToFile(String content, String fileName) {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            File sdCardDir = Environment.getExternalStorageDirectory();// 获取跟目录
            File file = new File(sdCardDir.getAbsolutePath(), fileName);// 文件名字
            try {
                // Only an existing regular file is appended to. A missing file is not created, and
                // the call then writes nothing.
                if (file.isFile() && file.exists()) {
                    // true：有追加的意思
                    FileOutputStream fos = new FileOutputStream(file, true);
                    try {
                        // getBytes uses the platform default charset, so the bytes written depend
                        // on it.
                        fos.write(content.getBytes());
                    } finally {
                        fos.close();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 判断外部存储设备是否挂载
     */
    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);

    }

    /**
     * 删除外部存储下的目录及其中的文件
     */
    public static boolean deleteExternalFile(String fileName) {
        boolean bRet = false;
        SecurityManager checker = new SecurityManager();

        if (!fileName.equals("")) {
            File sdFile = Environment.getExternalStorageDirectory();
            // fileName is appended to the storage root with no separator, so it needs a leading
            // "/" to name an entry inside the root. An empty name is rejected on the line above.
            File sdCardDir = new File(sdFile.toString() + fileName);

            checker.checkDelete(sdCardDir.toString());
            // Only a directory is handled; a plain file or a missing path leaves bRet false.
            if (sdCardDir.isDirectory()) {
                String[] listfile = sdCardDir.list();
                try {
                    for (int i = 0; i < listfile.length; i++) {
                        File removeFile = new File(sdCardDir.toString() + "/"
                                + listfile[i].toString());
                        // Entries are removed one level deep and the results of delete() are not
                        // checked. bRet therefore means the loop finished without an exception,
                        // not that the directory is gone.
                        removeFile.delete();
                    }
                    sdCardDir.delete();
                    bRet = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return bRet;
    }

    /**
     * 读取xml信息文件
     */
    public static String readInformationXml() {
        String informationPath = "";
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            // The file has a fixed location under the storage root, and its parent directories are
            // created if absent.
            informationPath = Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + "/GprsPush/4sLog/information.xml";
            File dir = new File(informationPath).getParentFile();
            if (!dir.exists()) {
                dir.mkdirs();
            }
        }
        // When storage is not mounted, the path stays empty, the file check below fails and an
        // empty string is returned.
        String pathname = informationPath;

        File filename = new File(pathname);
        StringBuffer returnXml = new StringBuffer();
        try {
            if (filename.isFile() && filename.exists()) {
                FileReader fileReader = new FileReader(filename);
                BufferedReader br = new BufferedReader(fileReader);
                try {
                    while (true) {
                        String content = br.readLine();
                        if (content == null)
                            break;
                        if (!"".equals(content)) {
                            // Lines are joined with no separator and blank lines are skipped, so
                            // the whole document comes back as one line.
                            returnXml.append(content);
                        }
                    }
                } finally {
                    fileReader.close();
                    br.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return returnXml.toString();

    }

    /**
     * 删除GprsPush目录下的文件
     */
    public static boolean deleteGprsPushFile(String fileName) {

        boolean bRet = false;
        SecurityManager checker = new SecurityManager();
        Environment.getExternalStorageState();

        if (!fileName.equals("") && isExternalStorageMounted()) {
            File sdFile = Environment.getExternalStorageDirectory();
            // fileName is appended straight after "/GprsPush", so it needs a leading "/". As in
            // deleteExternalFile, only the directory's immediate entries are deleted before the
            // directory itself.
            String string = sdFile.getPath() + "/GprsPush" + fileName;
            File sdCardDir = new File(string);

            checker.checkDelete(sdCardDir.toString());
            if (sdCardDir.isDirectory()) {
                String[] listfile = sdCardDir.list();
                try {
                    for (int i = 0; i < listfile.length; i++) {
                        File removeFile = new File(sdCardDir.toString() + "/"
                                + listfile[i].toString());
                        removeFile.delete();
                    }
                    sdCardDir.delete();
                    bRet = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return bRet;
    }

    /**
     * 读取文件内容，文件不存在或出错时返回"0"
     */
    public static String readFileContent(String path) {
        // The default "0" comes back when path is not an existing file or when reading throws. An
        // existing but empty file gives "" instead.
        String mVehicleStatus = "0";
        try {
            StringBuffer stringBuffer = new StringBuffer();
            File file = new File(path);
            if (file.isFile() && file.exists()) {
                FileReader fr = new FileReader(file);
                BufferedReader br = new BufferedReader(fr);
                try {
                    while (true) {
                        String content = br.readLine();
                        if (content == null)
                            break;
                        if (!"".equals(content)) {
                            stringBuffer.append(content);
                        }
                    }
                } finally {
                    fr.close();
                    br.close();
                }
                mVehicleStatus = stringBuffer.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mVehicleStatus;
    }

    /**
     * 读取GprsPush日志文件
     */
    public static String readLogFile(String filename) {
        // If storage is not mounted, the path stays empty and the result is "no_file".
        String pathFilestring = "";
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            String dirString = Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + "/GprsPush/Log/";
            File dir = new File(dirString);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            pathFilestring = dirString + filename;
        }
        StringBuffer stringBuffer = new StringBuffer();
        // There are three outcomes: "no_file" when the file is absent, "file_error" when opening
        // or reading throws, and otherwise every non-empty line, each followed by a newline.
        String readResultString = "no_file";
        File file = new File(pathFilestring);
        try {
            if (file.isFile() && file.exists()) {
                FileReader fr = new FileReader(file);
                BufferedReader br = new BufferedReader(fr);
                try {
                    while (true) {
                        String content = br.readLine();
                        if (content == null)
                            break;
                        if (!"".equals(content)) {
                            stringBuffer.append(content + "\n");
                        }
                    }
                } finally {
                    fr.close();
                    br.close();
                }
                readResultString = stringBuffer.toString();
            }
        } catch (Exception e) {
            readResultString = "file_error";
            e.printStackTrace();
        }

        return readResultString;

    }

    /**
     * 解析返回的Xml字符串
     */
    public static Map<String, String> parseXmlToMap(String informationXml) {
        Map<String, String> returnMap = new HashMap<String, String>();
        StringReader stringReader = new StringReader(informationXml);
        InputSource source = new InputSource(stringReader);
        SAXBuilder sb = new SAXBuilder();
        // do not load external entities or DTDs
        sb.setEntityResolver(new EntityResolver() {
            @Override
            public InputSource resolveEntity(String publicId, String systemId) {
                return new InputSource(new StringReader(""));
            }
        });
        Document doc = null;
        try {
            // A malformed string raises JDOMException and the map is returned empty. After a
            // successful parse all four keys are present, with empty element text stored as "".
            doc = sb.build(source);
            Element root = doc.getRootElement();
            root.getChildren();
            // Each of the four child elements must exist. getChild returns null for a missing one,
            // and the resulting NullPointerException leaves this method, because only
            // JDOMException and IOException are caught.
            if (null != root.getChild("cities").getText()
                    && !"".equals(root.getChild("cities").getText())) {
                returnMap.put("cities", root.getChild("cities").getText());
            } else {
                returnMap.put("cities", "");
            }
            if (null != root.getChild("county").getText()
                    && !"".equals(root.getChild("county").getText())) {
                returnMap.put("county", root.getChild("county").getText());
            } else {
                returnMap.put("county", "");
            }
            if (null != root.getChild("businessoffice").getText()
                    && !"".equals(root.getChild("businessoffice").getText())) {
                returnMap.put("businessoffice",
                        root.getChild("businessoffice").getText());
            } else {
                returnMap.put("businessoffice", "");
            }
            if (null != root.getChild("businesspeople").getText()
                    && !"".equals(root.getChild("businesspeople").getText())) {
                returnMap.put("businesspeople",
                        root.getChild("businesspeople").getText());
            } else {
                returnMap.put("businesspeople", "");
            }
            root.getNamespace();
        } catch (JDOMException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return returnMap;
    }
}
