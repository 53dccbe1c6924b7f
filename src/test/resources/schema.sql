-- 测试库：TempUtil 与 MybatisUtil 的测试表，及 TempUtil 使用的账号
SET NAMES utf8mb4;
DROP DATABASE IF EXISTS yxdb;
CREATE DATABASE yxdb DEFAULT CHARACTER SET utf8mb4;
USE yxdb;

CREATE TABLE cg_withdrawal_log (
    id BIGINT NOT NULL AUTO_INCREMENT,
    serial_no VARCHAR(64) NOT NULL,
    user_id BIGINT NOT NULL,
    PRIMARY KEY (id),
    UNIQUE KEY uk_serial_no (serial_no),
    KEY idx_user_id (user_id)
);

CREATE TABLE yx_user_account (
    id BIGINT NOT NULL AUTO_INCREMENT COMMENT '主键',
    user_name VARCHAR(50) COMMENT '用户名',
    balance DECIMAL(10,2) COMMENT '余额',
    status TINYINT COMMENT '状态',
    create_time DATETIME COMMENT '创建时间',
    PRIMARY KEY (id)
);

CREATE TABLE yx_order (
    id BIGINT NOT NULL AUTO_INCREMENT COMMENT '主键',
    order_no CHAR(32) COMMENT '订单号',
    amount DOUBLE COMMENT '金额',
    PRIMARY KEY (id)
);

CREATE USER IF NOT EXISTS 'db_user'@'localhost' IDENTIFIED BY 'CHANGE_ME';
CREATE USER IF NOT EXISTS 'db_user'@'127.0.0.1' IDENTIFIED BY 'CHANGE_ME';
GRANT ALL ON yxdb.* TO 'db_user'@'localhost';
GRANT ALL ON yxdb.* TO 'db_user'@'127.0.0.1';
