/*
 * Turns a list of changed source paths into a bundle of built files on the user's desktop. It
 * reads module settings from vcs.properties and path tokens from a commit command line and
 * vcs.txt. Each path under a configured package prefix is resolved to its compiled class files or
 * web-output file, and the results are grouped by module and target package. The files are copied
 * into a folder, listed in an xlsx sheet, and the folder and sheet are zipped. All state is held
 * in static maps filled by the static block and buildCommitFileMap, so the later steps only work
 * when called in the order extractGit uses.
 */
package com.wellelor.project.common.util.vcs;

import com.alibaba.fastjson.JSONObject;
import com.wellelor.project.common.util.vcs.constant.ReplacePackageEnum;
import com.wellelor.project.common.util.vcs.model.Module;
import com.wellelor.project.common.util.vcs.model.ReplaceFile;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.filechooser.FileSystemView;

import org.apache.commons.lang.StringUtils;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.springframework.util.CollectionUtils;

/**
 * The static maps are never cleared, so a second extractGit call in the same JVM would add its
 * results to those of the first.
 */
public class VcsExtract {
    // 用户桌面目录
    private static final String USER_DESKTOP = FileSystemView.getFileSystemView().getHomeDirectory().getAbsolutePath();
    // 替换文件存放目录
    private static String REPLACE_FILE_SAVE_DIR = USER_DESKTOP + "/替换文件_%s";
    // 替换excel存放路径
    private static String REPLACE_EXCEL_SAVE_PATH = USER_DESKTOP + "/替换文件信息_%s.xlsx";
    // 压缩包存放路径
    private static String ZIP_SAVE_PATH = USER_DESKTOP + "/替换文件压缩_%s.zip";
    // 提交日志文件存放路径
    private static final String COMMIT_LOG_FILE_PATH = USER_DESKTOP + "/vcs.txt";
    // 提交日志properties存放路径
    private static final String COMMIT_LOG_PROPERTIES_PATH = USER_DESKTOP + "/vcs.properties";

    // 存放最后结果, 第一个key: module  第二个key: 需要替换的包
    private static final Map<String, Map<String, Set<ReplaceFile>>> COMMIT_FILE_MAP = new HashMap<>();
    // 所有模块相关信息
    private static final Map<String, Module> MODULES = new HashMap<>();
    // 需要替换的包
    private static final List<String> REPLACE_PACKAGE_NAMES = ReplacePackageEnum.originalPackageNames();

    /**
     * This prefix is stripped from the commitConsole property so that what is left splits into
     * plain path tokens.
     */
    private static final String GIT_COMMIT_PRIMARY = "git -c core.quotepath=false -c log.showSignature=false commit";
    // 当前活跃的Module
    private static Module ALIVE_MODULE = null;
    // 是否在获取文件时，创建包名对应的目录
    private static final Boolean IS_CREATE_PACKAGE_DIR = Boolean.FALSE;

    // 替换EXCEL头信息
    private static final String[] EXCEL_HEADER_LIST = {"区域", "url", "功能"};
    // 替换EXCEL列宽信息
    private static final Integer[] EXCEL_HEADER_WIDTH = {4000, 18000, 4000};

    // 模块对应的所有文件个数
    private static final Map<String, Integer> MODULE_ALL_FILE_COUNT_KEY = new HashMap<>();

    // git commit 命令
    private static String COMMIT_CONSOLE = "";
    // git commit描述
    private static String COMMIT_DESC = "";

    /**
     * Top-level paths put into the archive; directories are walked recursively. Being a HashSet,
     * the order of the entries is unspecified.
     */
    private static final Set<String> NEED_ZIP_FILE_PATHS = new HashSet<>();

    static {
        // 读取配置后, 用提交描述填充各输出路径
        initModules();
        // initModules must run first, because COMMIT_DESC fills the %s placeholders. If commitDesc
        // is absent, String.format inserts the text "null".
        REPLACE_FILE_SAVE_DIR = String.format(REPLACE_FILE_SAVE_DIR, COMMIT_DESC);
        REPLACE_EXCEL_SAVE_PATH = String.format(REPLACE_EXCEL_SAVE_PATH, COMMIT_DESC);
        ZIP_SAVE_PATH = String.format(ZIP_SAVE_PATH, COMMIT_DESC);
        // Only the copy folder and the spreadsheet are zipped, so the zip never tries to include
        // itself.
        NEED_ZIP_FILE_PATHS.add(REPLACE_FILE_SAVE_DIR);
        NEED_ZIP_FILE_PATHS.add(REPLACE_EXCEL_SAVE_PATH);
    }

    /**
     * By the time main runs, the static block has already loaded vcs.properties; any failure from
     * the extraction is only printed.
     */
    public static void main(String[] args) {
        try {
            extractGit();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Each step reads what the step before it built: directories must exist before copying, and
     * file counts must exist before the sheet rows are laid out.
     */
    private static void extractGit() throws Exception {
        // 构建vcs 文件map
        buildCommitFileMap();
        // 创建目录
        createDirectory();
        // 提取文件
        extractFile();
        // 生成文件详细信息
        createExcel();
        // 压缩文件
        createZipFile();
    }

    /**
     * Each listed path is zipped with an empty parent, so the folder and the spreadsheet become
     * the archive's top-level entries. Closing the stream writes the zip's central directory;
     * without it the archive cannot be read.
     */
    private static void createZipFile() throws Exception {
        File zipFile = new File(ZIP_SAVE_PATH);
        zipFile.delete();
        FileOutputStream fileOutputStream = new FileOutputStream(zipFile);
        ZipOutputStream zipOutputStream = new ZipOutputStream(new BufferedOutputStream(fileOutputStream));
        for (String tempPath : NEED_ZIP_FILE_PATHS) {
            zipFile(zipOutputStream, new File(tempPath), "");
        }
        zipOutputStream.flush();
        zipOutputStream.close();
    }

    /**
     * Walks the tree recursively, building entry names from directory names joined with
     * File.separator. For example, folder D holding subfolder M with file A.class gives the entry
     * "D/M/A.class", with a backslash on Windows. Missing paths are skipped without an error.
     */
    private static void zipFile(ZipOutputStream zipOutputStream, File needZipFile, String parentPath) throws Exception {
        if(!needZipFile.exists()) {
            return;
        }
        if(needZipFile.isDirectory()) {
            parentPath = parentPath + needZipFile.getName() + File.separator;
            File[] files = needZipFile.listFiles();
            if (files != null && files.length > 0) {
                for (File file : files ) {
                    zipFile(zipOutputStream, file, parentPath);
                }
            } else {
                // 空目录的处理
                zipOutputStream.putNextEntry(new ZipEntry(parentPath));
            }
        } else {
            // Copies the file in 10 KB chunks; read returns -1 at end of stream, which ends the
            // loop.
            byte[] bytes = new byte[10240];
            zipOutputStream.putNextEntry(new ZipEntry(parentPath + needZipFile.getName()));
            FileInputStream fileInputStream = new FileInputStream(needZipFile);
            int read = 0;
            while ((read = fileInputStream.read(bytes)) > 0) {
                zipOutputStream.write(bytes, 0, read);
            }
            zipOutputStream.closeEntry();
            fileInputStream.close();
        }
    }

    /**
     * The header goes in row 0 and the data from row 1 on; the row layout depends on
     * COMMIT_FILE_MAP and MODULE_ALL_FILE_COUNT_KEY being filled already.
     */
    private static void createExcel() throws Exception {
        File excelFile = new File(REPLACE_EXCEL_SAVE_PATH);
        excelFile.delete();
        Workbook workbook = new XSSFWorkbook();
        Sheet sheet = workbook.createSheet();
        createHeader(workbook, sheet);
        createRowInfo(workbook, sheet);
        FileOutputStream fileOutputStream = new FileOutputStream(REPLACE_EXCEL_SAVE_PATH);
        workbook.write(fileOutputStream);
        fileOutputStream.flush();
        fileOutputStream.close();
    }

    /**
     * Each module gets a block in column A as tall as its file count, with its alias in the
     * block's first cell. Every file's package path goes in column B, one row per file. For
     * example, module X with 3 files and module Y with 2 give A2:A4 and A5:A6, and moduleRowNo
     * ends at 7. The two counters stay aligned only when the stored count equals the number of
     * files iterated.
     */
    private static void createRowInfo(Workbook workbook, Sheet sheet) {
        if (CollectionUtils.isEmpty(COMMIT_FILE_MAP)) {
            return;
        }
        Row row = null;
        Cell cell = null;
        CellStyle defaultStyle = createDefaultCellStyle(workbook);

        // fileRowIndex is zero-based for POI, while moduleRowNo is one-based for createRange; both
        // start at sheet row 1, just below the header.
        Integer fileRowIndex = 1;
        Integer moduleRowNo = 2;
        Integer tmpCount = 0;
        for (Map.Entry<String, Map<String, Set<ReplaceFile>>> moduleEntry : COMMIT_FILE_MAP.entrySet()) {
            Map<String, Set<ReplaceFile>> moduleFileInfo = moduleEntry.getValue();
            tmpCount = MODULE_ALL_FILE_COUNT_KEY.get(moduleEntry.getKey());

            sheet.addMergedRegion(createRange(moduleRowNo, moduleRowNo + tmpCount - 1, 1, 1));
            row = sheet.createRow(moduleRowNo - 1);
            cell = row.createCell(0);
            cell.setCellStyle(defaultStyle);
            cell.setCellValue(MODULES.get(moduleEntry.getKey()).getModuleAlias());
            moduleRowNo += tmpCount;
            for (Set<ReplaceFile> replaceFiles : moduleFileInfo.values()) {
                for (ReplaceFile replaceFile : replaceFiles) {
                    // The module's first file row was already created for the alias. Reusing it
                    // keeps that cell, because createRow would replace the row.
                    row = sheet.getRow(fileRowIndex) == null ? sheet.createRow(fileRowIndex) : sheet.getRow(fileRowIndex);
                    cell = row.createCell(1);
                    cell.setCellStyle(defaultStyle);
                    cell.setCellValue(replaceFile.getPackagePath());
                    fileRowIndex++;
                }
            }

        }
        // Column C is merged over every data row, from row 2 to moduleRowNo - 1 (one-based). In
        // the example that is C2:C6, and the commit description is written once into its top cell.
        sheet.addMergedRegion(createRange(2, moduleRowNo - 1, 3, 3));
        row = sheet.getRow(1);
        cell = row.createCell(2);
        cell.setCellStyle(defaultStyle);
        cell.setCellValue(COMMIT_DESC);
    }

    /**
     * Converts one-based inclusive row and column numbers into POI's zero-based CellRangeAddress;
     * createRange(2, 4, 1, 1) covers indexes rows 1-3, column 0.
     */
    private static CellRangeAddress createRange(int startRowNo, int endRowNo, int startCellNo, int endCellNo) {
        return new CellRangeAddress(startRowNo - 1, endRowNo - 1, startCellNo - 1, endCellNo - 1);
    }

    /**
     * Column widths are in POI's units of 1/256 of a character, so 4000 is about 15 characters
     * wide.
     */
    private static void createHeader(Workbook workbook, Sheet sheet) {
        CellStyle headerStyle = createHeaderCellStyle(workbook);
        Row headerRow = sheet.createRow(0);
        Cell headerCell = null;
        for (int i = 0; i < EXCEL_HEADER_LIST.length; i++) {
            headerCell = headerRow.createCell(i);
            headerCell.setCellStyle(headerStyle);
            headerCell.setCellValue(EXCEL_HEADER_LIST[i]);
            sheet.setColumnWidth(i, EXCEL_HEADER_WIDTH[i]);
        }
    }

    /**
     * Starts from the default style so the header keeps its centering and thin black borders, then
     * adds a solid yellow fill.
     */
    private static CellStyle createHeaderCellStyle(Workbook workbook) {
        CellStyle headerStyle = createDefaultCellStyle(workbook);
        headerStyle.setFillForegroundColor(IndexedColors.YELLOW.getIndex());
        headerStyle.setFillPattern(CellStyle.SOLID_FOREGROUND);
        return headerStyle;
    }

    /**
     * excel cell 初始默认样式
     */
    private static CellStyle createDefaultCellStyle(Workbook workbook) {
        // Each call adds a new style to the workbook, so callers create one and reuse it for all
        // their cells.
        CellStyle cellStyle = workbook.createCellStyle();
        // 居中
        cellStyle.setAlignment(CellStyle.ALIGN_CENTER);
        cellStyle.setVerticalAlignment(CellStyle.VERTICAL_CENTER);
        cellStyle.setBorderLeft(CellStyle.BORDER_THIN);
        cellStyle.setBorderRight(CellStyle.BORDER_THIN);
        cellStyle.setBorderTop(CellStyle.BORDER_THIN);
        cellStyle.setBorderBottom(CellStyle.BORDER_THIN);
        cellStyle.setLeftBorderColor(IndexedColors.BLACK.index);
        cellStyle.setRightBorderColor(IndexedColors.BLACK.index);
        cellStyle.setTopBorderColor(IndexedColors.BLACK.index);
        cellStyle.setBottomBorderColor(IndexedColors.BLACK.index);
        return cellStyle;
    }


    /**
     * Every key except commitConsole and commitDesc is a module name, with the value
     * "codePath;alias;isWeb". For example, "D:/w/app;app-web;true" gives a classPath of
     * D:/w/app/target/classes and a webPath of D:/w/app/target/app-web. A value with fewer than
     * three parts throws and is caught below, leaving MODULES partly filled. A blank value gives a
     * Module holding only its name.
     */
    private static void initModules() {
        try {
            Properties properties = new Properties();
            properties.load(new FileInputStream(new File(COMMIT_LOG_PROPERTIES_PATH)));
            Module temp = null;
            String value = null;
            String[] moduleInfo = null;
            for (String moduleName : properties.stringPropertyNames()) {
                if("commitConsole".equals(moduleName) || "commitDesc".equals(moduleName)) {
                    continue;
                }
                temp = new Module();
                temp.setModuleName(moduleName);
                value = properties.getProperty(moduleName);
                if (StringUtils.isNotBlank(value)) {
                    moduleInfo = value.split(";");
                    temp.setCodePath(moduleInfo[0]);
                    temp.setModuleAlias(moduleInfo[1]);
                    temp.setIsWeb(moduleInfo[2]);
                    temp.setClassPath(moduleInfo[0] + "/target/classes");
                    temp.setWebPath(moduleInfo[0] + "/target/" + moduleInfo[1]);
                }
                MODULES.put(moduleName, temp);
            }
            System.out.println(JSONObject.toJSONString(MODULES));
            COMMIT_CONSOLE = properties.getProperty("commitConsole");
            COMMIT_DESC = properties.getProperty("commitDesc");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies each resolved file to REPLACE_FILE_SAVE_DIR/alias/fileFullName, adding the group key
     * as a subfolder when IS_CREATE_PACKAGE_DIR is set. createDirectory must have made these
     * folders already. Without package folders, files with the same full name in one module share
     * a target, and the later copy wins.
     */
    private static void extractFile() throws Exception{
        if (CollectionUtils.isEmpty(COMMIT_FILE_MAP)) {
            return;
        }
        StringBuilder filePath = new StringBuilder();
        StringBuilder tempBuilder = new StringBuilder();
        Map<String, Set<ReplaceFile>> pathMap = null;
        File targetFile = null;
        for (Map.Entry<String, Map<String, Set<ReplaceFile>>> moduleEntry : COMMIT_FILE_MAP.entrySet()) {
            // The builders are reused across iterations, so each is reset before a new path is
            // built.
            filePath.setLength(0);
            filePath.append(REPLACE_FILE_SAVE_DIR);
            // 当前活跃的Module
            ALIVE_MODULE = MODULES.get(moduleEntry.getKey());
            // 当前模块按包分组的替换文件
            pathMap = moduleEntry.getValue();
            if(CollectionUtils.isEmpty(pathMap)) {
                continue;
            }
            System.out.println(ALIVE_MODULE.getModuleAlias());
            // 目标文件路径，module
            filePath.append("/").append(ALIVE_MODULE.getModuleAlias());
            for (Map.Entry<String, Set<ReplaceFile>> tempPathMap : pathMap.entrySet()) {
                // 每个需要复制的文件
                for (ReplaceFile replaceFile : tempPathMap.getValue()) {
                    tempBuilder.setLength(0);
                    tempBuilder.append(filePath.toString());
                    // 判断是否需要存放在包名目录下
                    if(IS_CREATE_PACKAGE_DIR) {
                        tempBuilder.append("/").append(tempPathMap.getKey());
                    }
                    System.out.println(replaceFile.getPackagePath());
                    tempBuilder.append("/").append(replaceFile.getFileFullName());
                    targetFile = new File(tempBuilder.toString());
                    // Files.copy without REPLACE_EXISTING throws if the target exists, so the old
                    // copy is deleted first.
                    targetFile.delete();
                    Files.copy(replaceFile.getSourceFile().toPath(), targetFile.toPath());
                }
            }
        }
    }

    /**
     * Files.createDirectory makes only one level and needs the parent to exist, hence the order:
     * base folder, then module folders, then package folders. Folders that already exist are
     * reused with their old contents.
     */
    private static void createDirectory() throws IOException {
        if (CollectionUtils.isEmpty(COMMIT_FILE_MAP)) {
            return;
        }
        Map<String, Set<ReplaceFile>> pathMap = null;
        // 替换目录名称
        File baseFileDir = new File(REPLACE_FILE_SAVE_DIR);
        if(!baseFileDir .exists()) {
            Files.createDirectory(baseFileDir.toPath());
        }
        File tempFile = null;
        String modulePath = "";
        for (Map.Entry<String, Map<String, Set<ReplaceFile>>> moduleEntry : COMMIT_FILE_MAP.entrySet()) {
            // 当前活跃的Module
            ALIVE_MODULE = MODULES.get(moduleEntry.getKey());
            // 当前模块路径
            modulePath = baseFileDir.getPath() + "/" + ALIVE_MODULE.getModuleAlias();
            tempFile = new File(modulePath);
            if(!tempFile.exists()) {
                Files.createDirectory(tempFile.toPath());
            }
            if(!IS_CREATE_PACKAGE_DIR) {
                continue;
            }
            // 需要生成的目录
            pathMap = moduleEntry.getValue();
            for (String tmp : pathMap.keySet()) {
                tempFile = new File(modulePath + "/" + tmp);
                if(!tempFile.exists()) {
                    Files.createDirectory(tempFile.toPath());
                }
            }
        }
    }

    /**
     * Collects path tokens from two sources: the commitConsole text split on single spaces, and
     * each line of vcs.txt with all spaces removed. Reading vcs.txt stops at the first blank line
     * or at end of file. A token such as "app/src/main/java/a/B.java" is kept only if "app", the
     * text before its first '/', is a configured module.
     */
    private static void buildCommitFileMap() throws Exception{
        List<String> tempList = new ArrayList<>();
        if(StringUtils.isNotBlank(COMMIT_CONSOLE)) {
            COMMIT_CONSOLE = COMMIT_CONSOLE.replace(GIT_COMMIT_PRIMARY, "");
            String[] split = COMMIT_CONSOLE.split(" ");
            for (String s : split) {
                tempList.add(s);
            }
        }
        File file = new File(COMMIT_LOG_FILE_PATH);
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
        String lineStr = "";
        // readLine returns null at end of file, and isNotBlank(null) is false, which ends the
        // loop.
        while(StringUtils.isNotBlank(lineStr = bufferedReader.readLine())) {
            // 去除空格
            lineStr = lineStr.replace(" ", "");
            tempList.add(lineStr);
        }
        String moduleName = null;
        for (String temp : tempList) {
            if (StringUtils.isBlank(temp) || temp.indexOf("/") < 0) {
                continue;
            }
            moduleName = temp.substring(0, temp.indexOf("/"));
            if(!MODULES.containsKey(moduleName)) {
                continue;
            }
            System.out.println(temp);
            getReplaceFileInfo(temp);
        }
    }

    /**
     * ALIVE_MODULE is set here because mapperFilePath and getReplaceFilePath read it. The path
     * from the first '/' on, slash included, is tried against every configured package prefix.
     */
    private static void getReplaceFileInfo(String commitConsole) {
        String moduleName = commitConsole.substring(0, commitConsole.indexOf("/"));
        ALIVE_MODULE = MODULES.get(moduleName);
        // 初始化编译后文件File
        Map<String, Set<ReplaceFile>> replaceFileMap = COMMIT_FILE_MAP.get(moduleName);
        // The capacity argument is only a sizing hint; reusing the existing map keeps files
        // already found for the module from earlier tokens.
        replaceFileMap = CollectionUtils.isEmpty(replaceFileMap) ? new HashMap<>(MODULES.keySet().size()) : replaceFileMap;
        for (String replacePackageName : REPLACE_PACKAGE_NAMES) {
            // 生成替换到包下面的文件信息
            mapperFilePackagePath(replaceFileMap, commitConsole.substring(commitConsole.indexOf("/")), replacePackageName);
        }
        // 没有可替换文件的模块不加入结果（生成excel时需要文件个数）
        Integer allCount = MODULE_ALL_FILE_COUNT_KEY.get(moduleName);
        // The count is cumulative per module, so a module enters the result once any of its tokens
        // has produced at least one file.
        if (allCount != null && allCount > 0) {
            COMMIT_FILE_MAP.put(moduleName, replaceFileMap);
        }
    }

    /**
     * Returns true as soon as a file's package path equals the given name, scanning the whole set
     * if there is no match.
     */
    private static boolean isCover(Set<ReplaceFile> replaceFiles, String replacePackageName) {
        boolean isCover = false;
        for (ReplaceFile replaceFile : replaceFiles) {
            if(replacePackageName.equals(replaceFile.getPackagePath())) {
                isCover = true;
                break;
            }
        }
        return isCover;
    }

    /**
     * With an example prefix "/src/main/java", "/src/main/java/a/B.java" becomes "/a/B.class".
     * replace removes every occurrence of the prefix, not only the leading one, and non-Java files
     * keep their name. A path already present in the target group returns early, so a path listed
     * in both sources is resolved only once. Groups are keyed by the enum's replace name, so
     * several prefixes may share one group.
     */
    private static void mapperFilePackagePath(Map<String, Set<ReplaceFile>> replaceFileMap, String filePackagePath, String packageName) {
        if (filePackagePath.indexOf(packageName) < 0) {
            return;
        }
        filePackagePath = filePackagePath.replace(packageName, "");

        filePackagePath = filePackagePath.replace(".java", ".class");
        Set<ReplaceFile> tempSet = replaceFileMap.get(ReplacePackageEnum.resolve(packageName).getReplacePackageName());
        tempSet = CollectionUtils.isEmpty(tempSet) ? new HashSet<>() : tempSet;
        for (ReplaceFile replaceFile : tempSet) {
            if(replaceFile.getPackagePath().equals(filePackagePath)) {
                return;
            }
        }
        tempSet.addAll(mapperFilePath(packageName, filePackagePath));
        replaceFileMap.put(ReplacePackageEnum.resolve(packageName).getReplacePackageName(), tempSet);
    }

    /**
     * For ".../a/B$1.class", fileName is "B$1", the extension is "class" and fileFullName is
     * "B$1.class". Inner-class files share the source's packagePath, so the sheet repeats that
     * path once per file. The module's count grows by the number of files found, keyed by
     * ALIVE_MODULE's name.
     */
    private static Set<ReplaceFile> mapperFilePath(String packageName, String filePackagePath) {
        Set<ReplaceFile> retVal = new HashSet<>();
        Set<String> filePaths = getReplaceFilePath(packageName, filePackagePath);

        ReplaceFile replaceFile = null;
        for (String tempPath : filePaths) {
            replaceFile = new ReplaceFile();
            replaceFile.setFilePath(tempPath);
            replaceFile.setPackagePath(filePackagePath);
            replaceFile.setFileName(tempPath.substring(tempPath.lastIndexOf("/") + 1, tempPath.lastIndexOf(".")));
            replaceFile.setExtension(tempPath.substring(tempPath.lastIndexOf(".") + 1));
            replaceFile.setSourceFile(new File(tempPath));
            replaceFile.setFileFullName(tempPath.substring(tempPath.lastIndexOf("/") + 1));
            retVal.add(replaceFile);
        }
        Integer allCount = MODULE_ALL_FILE_COUNT_KEY.get(ALIVE_MODULE.getModuleName());
        allCount = allCount == null ? 0 : allCount;
        MODULE_ALL_FILE_COUNT_KEY.put(ALIVE_MODULE.getModuleName(), allCount + retVal.size());
        return retVal;
    }



    /**
     * Roots the path at the module's web output or class output, depending on the enum's web flag.
     * A non-class path yields at most itself, if it exists. A path to a missing file or folder
     * yields an empty set, because listFiles returns null for a missing folder.
     */
    private static Set<String> getReplaceFilePath(String packageName, String filePackagePath) {
        Set<String> filePaths = new HashSet<>();
        // 选择替换的路径是class还是war包中的路径
        String filePath = ReplacePackageEnum.resolve(packageName).getWebPackage() ? ALIVE_MODULE.getWebPath() + filePackagePath
                : ALIVE_MODULE.getClassPath() + filePackagePath;
        if(!filePackagePath.endsWith(".class")) {
            // 已删除或未编译的文件不存在，不提取
            if(new File(filePath).exists()) {
                filePaths.add(filePath);
            }
            return filePaths;
        }

        // 获取所在文件夹路径，有些文件夹下例如mapper文件接口和内部接口生成的class文件不在同一个文件夹类，所以需要过滤处理
        String fileDirPath = filePath.substring(0, filePath.lastIndexOf("/"));
        // 获取文件名
        String prefix = filePath.substring(filePath.lastIndexOf("/") + 1, filePath.lastIndexOf("."));
        // 获取后缀
        String suffix = filePath.substring(filePath.lastIndexOf(".") + 1);
        File fileDir = new File(fileDirPath);
        // With prefix "B" and suffix "class": "B.class" leaves ".", which is accepted;
        // "B$In.class" leaves "$In.", which is accepted; "BC.class" leaves "C.", which is
        // rejected. This keeps the outer class and its inner classes but not other classes that
        // share the prefix.
        File[] classFiles = fileDir.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                // 只选择以prefix为前缀, 且为prefix.class或prefix$xxx.class(内部类)的文件
                if(!name.startsWith(prefix)) {
                    return false;
                }
                name = name.replace(prefix, "").replace(suffix, "");
                if(".".equals(name)) {
                    return true;
                }
                if (name.startsWith("$")) {
                    return true;
                }
                return false;
            }
        });
        if(classFiles != null && classFiles.length > 0) {
            for(File file : classFiles) {
                // On Windows getPath uses backslashes, and later name parsing splits on '/', so
                // the separators are normalized here.
                filePaths.add(file.getPath().replace("\\", "/"));
            }
        }
        return filePaths;
    }

}
