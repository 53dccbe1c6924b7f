/*
 * Sets up two modules' build output, a vcs.properties file and a vcs.txt change list under the
 * user home, runs VcsExtract.main and checks the zip and workbook it produces. Each listed source
 * path is mapped to its compiled file in the module's output folder. The zip holds the workbook
 * plus those files grouped under the module's alias, and the workbook lists each alias against its
 * urls in merged cells.
 */
package com.wellelor.project.common.util.vcs;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Test;

/**
 * VcsExtract 提取两个模块的编译后文件，生成excel并压缩
 */
public class VcsExtractTest {

    private static final File HOME = new File(System.getProperty("user.home"));

    /**
     * Paths are relative to the user home, and parent directories are created so deep package
     * paths can be written.
     */
    private static void write(String path, String content) throws IOException {
        File file = new File(HOME, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void mainZipsExcelAndCompiledFilesOfEachModule() throws Exception {
        String core = new File(HOME, "vcs/core").getAbsolutePath();
        String web = new File(HOME, "vcs/web").getAbsolutePath();
        write("vcs/core/target/classes/com/demo/Foo.class", "foo");
        // The inner class Foo$1 must be picked up together with Foo, while FooBar, which only
        // shares the prefix, must not.
        write("vcs/core/target/classes/com/demo/Foo$1.class", "foo inner");
        write("vcs/core/target/classes/com/demo/FooBar.class", "other class");
        write("vcs/core/target/classes/mapper/FooMapper.xml", "<mapper/>");
        write("vcs/web/target/portal/index.jsp", "<html/>");
        // Each module entry has the form path;alias;true|false, and the zip groups files by alias.
        // Only web is marked true, and its index.jsp lies under target/portal rather than
        // target/classes; the api directory is never created.
        write("vcs.properties", "commitDesc=release1\n"
                + "commitConsole=git -c core.quotepath=false -c log.showSignature=false commit -F msg.txt -- web/src/main/webapp/index.jsp\n"
                + "core=" + core + ";core-svc;false\n"
                + "web=" + web + ";portal;true\n"
                + "api=" + new File(HOME, "vcs/api").getAbsolutePath() + ";api-svc;false\n");
        // Each entry starts with a module key; a .java path is expected to become the .class file
        // under the same package directory.
        write("vcs.txt", "core/src/main/java/com/demo/Foo.java\n"
                + "core/src/main/resources/mapper/FooMapper.xml\n"
                // 已删除的资源文件、不在替换包下的文件、已删除的类：不提取，也不列入excel
                + "core/src/main/resources/mapper/GoneMapper.xml\n"
                + "api/pom.xml\n"
                + "api/src/main/java/com/demo/Gone.java\n"
                + "unknown/src/main/java/com/demo/Bar.java\n");

        // 上次运行留下的压缩包
        new File(HOME, "替换文件压缩_release1.zip").delete();
        VcsExtract.main(new String[0]);

        Set<String> entries = new HashSet<>();
        // Both the zip name and the workbook inside it carry the commitDesc value, release1.
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(new File(HOME, "替换文件压缩_release1.zip")))) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                entries.add(entry.getName());
            }
        }
        assertEquals(new HashSet<>(Arrays.asList("替换文件信息_release1.xlsx",
                "替换文件_release1/core-svc/Foo.class",
                "替换文件_release1/core-svc/Foo$1.class",
                "替换文件_release1/core-svc/FooMapper.xml",
                "替换文件_release1/portal/index.jsp")), entries);

        // The workbook is read from the user home directly, so main leaves a copy there as well as
        // in the zip.
        try (XSSFWorkbook workbook = new XSSFWorkbook(new FileInputStream(new File(HOME, "替换文件信息_release1.xlsx")))) {
            Sheet sheet = workbook.getSheetAt(0);
            Row header = sheet.getRow(0);
            assertEquals(Arrays.asList("区域", "url", "功能"), Arrays.asList(header.getCell(0).getStringCellValue(),
                    header.getCell(1).getStringCellValue(), header.getCell(2).getStringCellValue()));
            // Row 1, column 2 holds commitDesc as the function text.
            assertEquals("release1", sheet.getRow(1).getCell(2).getStringCellValue());
            // 区域 -> 该模块的 url 列表（区域单元格为合并单元格）
            Map<String, Set<String>> urls = new HashMap<>();
            for (int i = 0; i < sheet.getNumMergedRegions(); i++) {
                CellRangeAddress region = sheet.getMergedRegion(i);
                // Only regions starting in column 0 are module cells; any other merged region is
                // skipped.
                if (region.getFirstColumn() != 0) {
                    continue;
                }
                Set<String> moduleUrls = new HashSet<>();
                for (int rowNo = region.getFirstRow(); rowNo <= region.getLastRow(); rowNo++) {
                    moduleUrls.add(sheet.getRow(rowNo).getCell(1).getStringCellValue());
                }
                // A merged cell's value sits in its first row, so the alias is read there, while
                // urls are collected from every row the region spans.
                urls.put(sheet.getRow(region.getFirstRow()).getCell(0).getStringCellValue(), moduleUrls);
            }
            Map<String, Set<String>> expected = new HashMap<>();
            expected.put("core-svc", new HashSet<>(Arrays.asList("/com/demo/Foo.class", "/mapper/FooMapper.xml")));
            expected.put("portal", Collections.singleton("/index.jsp"));
            assertEquals(expected, urls);
            // getLastRowNum is zero-based, so 4 means five rows, including the header.
            assertEquals(4, sheet.getLastRowNum());
        }
    }
}
