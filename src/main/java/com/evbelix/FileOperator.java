/*
 * Wraps java.io and java.nio file tasks: recursive deletion, copying with overwrite, stripping a
 * path to its bare file name, and collecting every file under a folder tree into a caller's list.
 */
package com.evbelix;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;

/**
 * The file operations that TextProcessor and Similaritor need.
 */
public class FileOperator {

	// 删除目录及其中的所有内容，目录不存在时什么也不做
	public void deleteDir(File dir) {
		File[] fList = dir.listFiles();
		if (fList != null) {
			for (int i = 0; i < fList.length; i++) {
				deleteDir(fList[i]);
			}
		}
		// Runs after the children are removed, because a non-empty directory cannot be deleted; a
		// plain file has a null listing and is deleted straight away.
		dir.delete();
	}

	// 复制文件
	public void copyFile(File from, File to) throws IOException {
		Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
	}

	// 不带目录和扩展名的文件名
	public String getFileNameNoEx(String path) {
		String name = new File(path).getName();
		// The last dot counts, so "a.b.txt" gives "a.b", and ".txt" gives the empty string.
		int dot = name.lastIndexOf(".");
		if (dot > -1) {
			return name.substring(0, dot);
		}
		return name;
	}

	// 把目录（包括子目录）下的所有文件加入list
	public List<File> getFiles(File dir, List<File> list) {
		File[] fList = dir.listFiles();
		if (fList != null) {
			for (int i = 0; i < fList.length; i++) {
				if (fList[i].isDirectory()) {
					getFiles(fList[i], list);
				} else {
					list.add(fList[i]);
				}
			}
		}
		// The caller's list is filled in place and also returned, so calls can be chained.
		return list;
	}
}
